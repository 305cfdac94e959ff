/*
 * Searches merchants by name with three drop-down filters: category, district and sort order.
 * searchBean is the shared state that holds the filters, keyword and city. onCreate reorders the
 * category menu so the incoming type comes first, initViews builds the menus, and initSearchParams
 * fills searchBean and loads the city's districts. Requests go out through postJson with tag 1 for
 * a first page, 2 for more results and 3 for the district list, and onDataLoaded, onRequestError
 * and onEmptyData dispatch on that tag. A location receiver is registered on start and removed on
 * stop.
 */
package com.jalnevan.laborunion.life;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.jalnevan.laborunion.R;
import com.jalnevan.laborunion.adapter.MerchantAdapter;
import com.jalnevan.laborunion.bean.CityBean;
import com.jalnevan.laborunion.bean.LocationBean;
import com.jalnevan.laborunion.bean.MerchantBean;
import com.jalnevan.laborunion.bean.SearchBean;
import com.jalnevan.laborunion.broadcast.BroadcastHelper;
import com.jalnevan.laborunion.core.ApiUrls;
import com.jalnevan.laborunion.core.BaseActivity;
import com.jalnevan.laborunion.core.CommonParams;
import com.jalnevan.laborunion.service.AddressService;
import com.jalnevan.laborunion.util.CommonUtils;
import com.jalnevan.laborunion.util.DebugLog;
import com.jalnevan.laborunion.util.NetworkUtil;
import com.jalnevan.laborunion.util.Preferences;
import com.jalnevan.laborunion.util.SerialCache;
import com.jalnevan.laborunion.util.ToastUtil;
import com.jalnevan.laborunion.view.LoadListView;
import com.jalnevan.laborunion.view.TopView;
import com.jalnevan.laborunion.view.dropdownmenu.DropDownMenu;
import com.jalnevan.laborunion.view.loading.LoadingView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SearchActivity extends BaseActivity implements TextWatcher,View.OnClickListener,AdapterView.OnItemClickListener,TextView.OnEditorActionListener{
	TopView topView;
	private EditText keywordInput;
	private View placeholderView;
	private View noResultView;
	private TextView noResultText;
	private LoadListView resultList;
	private MerchantAdapter resultAdapter;
	private List<MerchantBean> merchants ;
	/**
	 * Current result page. search sets it, and a failed or empty load-more steps it back so the
	 * next load asks for the same page again.
	 */
	int page = 1;
	private LoadingView loadingView;
    private SearchLocationReceiver locationReceiver;
	private String hintText;
	SearchBean searchBean;
	
    private DropDownMenu filterMenu;
    /**
     * Category labels whose original index equals infoType; onCreate rewrites the array so the
     * current type is at index 0.
     */
    private String[] categories= {"全部","美食","购物","周边游","休闲娱乐","生活服务"};
    private String[] districts= {"全城"};
    private String[] sortOptions= {"最近距离","最大折扣"};
    /**
     * Default menu titles; index 0 is replaced in onCreate with the current category label.
     */
    private String[] menuTitles= {"默认分类","全城","最近距离"};
    private List<String[]> menuItems;
    private Preferences prefs;
    /**
     * District entries behind menu 1. Index 0 is always the whole-city entry with id "0", so menu
     * positions index this list directly.
     */
    private final List<CityBean> cities=new ArrayList<CityBean>();
    /**
     * Keeps the original category order, so indexOf turns a displayed label back into its
     * infoType.
     */
    private List<String> categoryList=new ArrayList<String>(Arrays.asList(categories));
    LocationBean location;
    /**
     * Both start at 0, matching the default district and the first sort option.
     */
    int selectedDistrict,selectedOrder;

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        int type;
        Bundle bundle=getIntent().getExtras();
        if (bundle != null) {
            Object obj = bundle.getSerializable("search_key");
            if (obj != null) {
                searchBean = (SearchBean) obj;
            }
            type = Integer.parseInt(searchBean.getInfoType());
        }else{
            searchBean=new SearchBean();
            searchBean.setInfoType("0");
            type = 0;
        }
        // The label chosen here is only used for menuTitles[0]; hintText is overwritten with the
        // merchant-name prompt below.
        switch(type) {
            case 1:
                hintText = "美食";
                break;
            case 2:
                hintText = "购物";
                break;
            case 3:
                hintText = "周边游";
                break;
            case 4:
                hintText = "休闲娱乐";
                break;
            case 5:
                hintText = "生活服务";
                break;
            default:    //全部
                hintText = "全部";
                break;
        }
        // Types outside 1..5 are treated as 0, the all-categories entry.
        if (type>5||type<1) {
            menuTitles[0]="全部";
            type=0;
        }else{
            menuTitles[0]=hintText;
        }
        // The current type's label moves to the front and the rest keep their order. For type 3,
        // the displayed order by original index becomes [3,0,1,2,4,5].
        categories[0]=categoryList.remove(type);
        int i=1;
        for (String cate:categoryList){
            categories[i]=cate;
            ++i;
        }
        // Puts the label back at its index so categoryList keeps the original order that
        // onMenuSelected relies on.
        categoryList.add(type,categories[0]);
      hintText = "商户名称";
      hintText = "输入 " + hintText;
		setContentView(R.layout.activity_search);
	    initViews(); 
	    // Runs after initViews because loadCities may call updateCityMenu, which needs filterMenu.
	    initSearchParams();
		
	}

	@SuppressLint("NewApi")
	private void initViews() {
		keywordInput = (EditText)findViewById(R.id.search_keyword);
		keywordInput.setHint(hintText);

		keywordInput.setOnEditorActionListener(this);
		keywordInput.addTextChangedListener(this);
		requestInputFocus(keywordInput);
		placeholderView = findViewById(R.id.placeholder);
		findViewById(R.id.back).setOnClickListener(this);
		findViewById(R.id.btn_search).setOnClickListener(this);
		topView = (TopView)findViewById(R.id.title_bar);
		// A tap on the title bar scrolls the results back to the top, through onClick.
		topView.setOnClickListener(this);
		resultList = (LoadListView) findViewById (R.id.result_list);
		merchants = new ArrayList<MerchantBean>();
		resultAdapter = new MerchantAdapter(merchants, this);
		resultList.setAdapter(resultAdapter);
		resultList.setLoadListener(new SearchLoadMoreListener(this));
		resultList.setTopPositionListener(new SearchLoadingListener(this));
		resultList.setOnItemClickListener(this);
		noResultView = findViewById(R.id.placeholder_no_result);
		noResultText = (TextView)findViewById(R.id.tv_no_result);
		loadingView = (LoadingView)findViewById(R.id.loading_view);


        filterMenu=(DropDownMenu)findViewById(R.id.search_drop_down_menu);
        filterMenu.setmMenuCount(3);
        filterMenu.setmShowCount(6);
        filterMenu.setShowCheck(true);
        // 菜单标题字体大小
        filterMenu.setmMenuTitleTextSize(13);
        // 菜单标题字体颜色
        int selected = getResources().getColor(R.color.title);
        int deselected = Color.parseColor("#727272");
        filterMenu.setmMenuTitleTextColor(deselected);
        // 菜单列表字体大小
        filterMenu.setmMenuListTextSize(15);
        // 菜单列表字体颜色
        filterMenu.setmMenuListTextColor(Color.BLACK);
        // 菜单背景颜色
        filterMenu.setmMenuBackColor(Color.WHITE);
        filterMenu.setmMenuPressedBackColor(Color.WHITE);
        filterMenu.setmMenuPressedTitleTextColor(selected);
        // 选中的checkbox图标资源
        filterMenu.setmCheckIcon(R.drawable.icon_checkbox_item_pressed);
        // 关闭菜单箭头图标资源
        filterMenu.setmUpArrow(R.drawable.zingsun_ic_uparrow_selected);
        // 打开菜单箭头图标资源
        filterMenu.setmDownArrow(R.drawable.zingsun_ic_downarrow_78);
        // 菜单标题
        filterMenu.setDefaultMenuTitle(menuTitles);
        // 分割线是否显示
        filterMenu.setShowDivider(true);
        // 菜单列表背景颜色
        filterMenu.setmMenuListBackColor(getResources().getColor(R.color.locationColor));
        // 菜单列表背景颜色
        filterMenu.setmMenuListSelectorRes(R.color.locationColor);
        // 箭头与标题之间的边距
        filterMenu.setmArrowMarginTitle(20);

        filterMenu.setMenuSelectedListener(new SearchDropdownSelectListener(this));
        // The order here fixes the menu indexes 0, 1 and 2 that onMenuSelected checks.
        menuItems=new ArrayList<String[]>();
        menuItems.add(categories);
        menuItems.add(districts);
        menuItems.add(sortOptions);
        filterMenu.setmMenuItems(menuItems);

        // Seeds the whole-city entry so district position 0 is valid before any district list
        // arrives.
        cities.add(new CityBean("0", "全城"));
        filterMenu.setOnCloseListener(new SearchDropdownDismissListener(this));
	}
	
	public void initSearchParams(){
        // With no cached location, search sends longitude and latitude as "0".
        Object obj = SerialCache.readObject(this, "locationv2");
        if (obj != null) {
            location = (LocationBean) obj;
        }

        prefs = Preferences.getInstance(this);
        // A missing city id defaults to "1" and is saved, and loadCities loads that city's districts.
        String cityId=prefs.getCityId();
        if (!TextUtils.isEmpty(cityId)) {
            searchBean.setCityId(cityId);
        }else{
            searchBean.setCityId("1");
            prefs.setCityId("1");
        }

        // The sort order starts at "1", which is sort option index 0 plus one, matching the
        // initial selectedOrder.
        searchBean.setDistance("");
        searchBean.setDistrictId("") ;
        searchBean.setOrderType("1");
        String unionId = prefs.getUnionId();
        if (!TextUtils.isEmpty(unionId)) {
            searchBean.setUnionId(unionId);
        }
        loadCities(searchBean.getCityId());

        // search reads the keyword from the input field, not from searchBean, and returns early
        // when that field is empty.
        if (!TextUtils.isEmpty(searchBean.getKeyword())) {
            search(1);
        }
	}


    /**
     * menuIndex names the menu that changed. A new first-page search runs only when the picked
     * value differs from the current one.
     */
    void onMenuSelected(int typePosition, int districtPosition, int orderPosition, int menuIndex) {
        int type=Integer.parseInt(searchBean.getInfoType());
        // Maps a displayed position back to an infoType. With type 3 at the front, picking
        // position 0 finds index 3, which equals the current type, so no search runs.
        int position=categoryList.indexOf(categories[typePosition]);
        if (menuIndex==0&&position!=type) {
            searchBean.setInfoType(String.valueOf(position));
            search(1);
        }else if(menuIndex==1&&selectedDistrict!=districtPosition){
            selectedDistrict=districtPosition;
            if (districtPosition==0) {
                searchBean.setDistrictId("");
            }else{
                // Position n uses the id of cities entry n, the same order updateCityMenu used to
                // build the menu.
                searchBean.setDistrictId(cities.get(districtPosition).getId());
            }
            search(1);
        }else if(menuIndex==2&&selectedOrder!=orderPosition){
            selectedOrder=orderPosition;
            // Sort position 0 sends "1" and position 1 sends "2".
            searchBean.setOrderType(String.valueOf(orderPosition+1));
            search(1);

        }
    }

    public void search(int page){
		this.page = page;
		hideKeyboard(keywordInput);
		String keyword = keywordInput.getText().toString().trim();
		if (TextUtils.isEmpty(keyword)) {
			return;
		}
		//请求首页时清空旧数据
		if (merchants.size()>0&&page<=1) {
			merchants.clear();
			resultAdapter.notifyDataSetChanged();
		}
		//是否有特殊字符
		if(CommonUtils.hasSpecialChars(keywordInput.getText().toString())){
		   	ToastUtil.showToast(this, "您输入有误,不能包含特殊符号!");
		   	return;	
		}
	   	
				//判断网络
				if (!NetworkUtil.getInstance().isConnected()) {
					noResultView.setVisibility(View.VISIBLE);
					noResultText.setText(R.string.no_network_available);
					return;
				}
		//弹出加载图
		if (page==1) {
			resultList.refreshHelper();
			loadingView.setLoadingVisibility(View.VISIBLE);
		}

		// Paging stays enabled until onDataLoaded sees a page with fewer than 10 items.
		resultList.setHasMore(true);
		// 1: 首页搜索, 2: 加载更多
		int tag = 2;
		if (page<=1) {
			tag=1;
		}
		keyword = keywordInput.getText().toString();
		searchBean.setKeyword(keyword);

        try {
			JSONObject object = new CommonParams(this).toJson();
			searchBean.setJSONObject(object);
			object.put("pageNum",String.valueOf(page));
            // The page size of 10 must match the 10 that onDataLoaded compares against to end
            // paging.
            object.put("numPerPage","10");
            if (location!=null) {
                object.put("longitude",""+location.getLongitude());
                object.put("latitude",""+location.getLatitude());
            }else{
                object.put("longitude","0");
                object.put("latitude","0");
            }
            int type=Integer.parseInt(searchBean.getInfoType());
            // Types 1..5 are sent with a trailing dash, for example "3-". Type 0 sends an empty
            // string, meaning no category filter.
            if (type>0&&type<=5) {
                object.put("infoType",type+"-");
            }else{
                object.put("infoType","");
            }

			postJson(ApiUrls.SEARCH_MERCHANT, object, tag, new SearchMerchantTypeToken(this));
		} catch (Exception e) {
		}

	}

	
	@SuppressWarnings("unchecked")
	@Override
	public void onDataLoaded(int tag, Object data) {
		switch (tag) {
		case 1:	//首页搜索结果
			// A first page replaces the list. For example, 7 results turn paging off, and exactly
			// 10 leave it on.
			merchants.clear();
			ArrayList<MerchantBean> searchList = ((ArrayList<MerchantBean>)data);
			if(searchList!=null&&searchList.size()>0){
				merchants.addAll(searchList);
			}
			resultAdapter.notifyDataSetChanged();
			updateEmptyState();
			if (searchList.size()<Integer.parseInt("10")) {
				resultList.setHasMore(false);
			} else {
				resultList.setHasMore(true);
			}
			if(searchList!=null&&searchList.size()>0){
				resultList.smoothScrollToPosition(0);
			}
			break;
		case 2:	//加载更多
			// More results are appended, and the list's loading footer is finished before the
			// has-more flag is updated.
			ArrayList<MerchantBean> morelist = (ArrayList<MerchantBean>) data;
			if (morelist!=null&&morelist.size()>0) {
				merchants.addAll(morelist);
			}
			resultAdapter.notifyDataSetChanged();
			resultList.finishLoading();
			if (morelist.size()<Integer.parseInt("10")) {
				resultList.setHasMore(false);
			} else {
				resultList.setHasMore(true);
			}
			
			break;

        case 3:	//城市列表
            ArrayList<CityBean> citylist = (ArrayList<CityBean>) data;
            updateCityMenu(citylist);
            // Caches the list under the same key that loadCities checks, so the next visit can
            // show it at once.
            SerialCache.saveObject(this,citylist, "search_cache_name"+searchBean.getCityId());
            break;
		default:
			break;
		}
		// The loading view is hidden after every tag, including tag 3.
		loadingView.setLoadingVisibility(View.GONE);
	}

	@Override
	public void onRequestError(int tag) {
		switch (tag) {
		case 1:
			noResultView.setVisibility(View.VISIBLE);
			noResultText.setText(String.format("网络出错"));
			break;
		case 2:
			// Steps the page back so a retried load-more requests the page that failed.
			page-=1;
			resultList.finishLoading();
			break;
		default:
			break;
		}
		loadingView.setLoadingVisibility(View.GONE);
		
	}

	@Override
	public void onEmptyData(int tag) {
		switch (tag) {
		case 1:
			// An empty first page shows the same network-error text as a failed request.
			noResultView.setVisibility(View.VISIBLE);
			noResultText.setText(String.format("网络出错"));
			break;
		case 2:
			page-=1;
			resultList.finishLoading();
			break;
		default:
			break;
		}
		loadingView.setLoadingVisibility(View.GONE);
	}
	
    @SuppressWarnings("unchecked")
    public void loadCities(String cityId) {
        // An empty city id falls back to "0" for both the cache key and the request.
        if (TextUtils.isEmpty(cityId)) {
            cityId="0";
        }
        // Cached districts are shown at once. The method returns only when the cache has not
        // expired; otherwise it also requests a fresh list, whose tag-3 reply replaces the menu
        // and the cache. Offline with no cache, the menu keeps only the whole-city entry.
        if (SerialCache.isCached(this , "search_cache_name"+cityId)) {
            Object object = SerialCache.readObject(this , "search_cache_name"+cityId);
            if (object !=null ) {
                updateCityMenu((ArrayList<CityBean>)object);
                if (!SerialCache.isFileExpired(this , "search_cache_name"+cityId)) {
                    return;
                }
            }
        }

        if (NetworkUtil.getInstance().isConnected()) {
            JSONObject json = new CommonParams(this).toJson();
			try {
				json.put("parentId", cityId);
			} catch (JSONException e) {
			}
			postJson(ApiUrls.CITY_LIST, json, 3, new SearchCityTypeToken(this));
		}
	}

	public void updateCityMenu(ArrayList<CityBean> citylist) {
		// The list is rebuilt with the whole-city entry first. Three districts give four menu
		// rows, and row 2 maps to cities.get(2), the second district.
		cities.clear();
		cities.add(new CityBean("0", "全城"));
		cities.addAll(citylist);
		String[] cityArray=new String[cities.size()];
		int i=0;
		for (CityBean city : cities) {
			cityArray[i]=city.getCityName();
			++i;
		}
        filterMenu.updateMenuItems(1, cityArray);
	}
	
	public void setPlaceholderVisible(boolean visible){
		// The flag is inverted: true hides placeholderView and false shows it.
		if(visible){
			placeholderView.setVisibility(View.GONE);
		}else{
			placeholderView.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		
	}
	

	@Override
	public void afterTextChanged(Editable s) {
		// While there are no results, editing the text hides the no-result message.
		if(merchants.size()==0){
			noResultView.setVisibility(View.GONE);
			setPlaceholderVisible(true);
		}
		
		
	}

	public void updateEmptyState(){
		String keyword = keywordInput.getText().toString().trim();
		if(merchants.size()==0){
			if(!TextUtils.isEmpty(keyword)){
				noResultView.setVisibility(View.VISIBLE);
				// Keywords longer than 5 characters are cut for the message: "abcdefgh" becomes
				// "abcde...".
				if (keyword.length()>5) {
					keyword=keyword.substring(0, 5)+"..."; 
				}
				noResultText.setText(String.format("对不起，暂无“%s”相关信息", keyword));
			}
			setPlaceholderVisible(true);
		}else{
			noResultView.setVisibility(View.GONE);
			setPlaceholderVisible(false);
		}
	}
	@Override
	public void onRequestStart(int tag) {
	}

    @Override
	public void onClick(View v) {
		switch (v.getId()) {
		default:
			break;
		case R.id.back:
			// The input is dismissed before finishing, and the exit uses the same transition as
			// the hardware back key.
			dismissInput(keywordInput);
			finish();
			overridePendingTransition(R.anim.reminder_tip_f_in,R.anim.fade_out_625ms);

			break;
		case R.id.btn_search:
			if(TextUtils.isEmpty(keywordInput.getText().toString().trim())){
				ToastUtil.showToast(this, "提示“请输入商户名称”");
			} else {
				search(1);
				
			}
			break;
		case R.id.title_bar:
			resultList.smoothScrollToPosition(0);
			break;
		}
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		DebugLog.logError("onEditorAction");
		// Any editor action, not only the search key, starts a first-page search. Returning true
		// consumes the action.
		search(1);
		return true;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Positions at or beyond the merchant count are ignored. A valid row's bean is passed
		// under the "merchant_data" key that MerchantDetails reads.
		if(position<merchants.size()){
			Intent intent = new Intent(SearchActivity.this,MerchantDetails.class);
		    intent.putExtra("merchant_data", (MerchantBean)resultList.getAdapter().getItem(position));
		    startActivity(intent);
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
        	 finish();
        	 overridePendingTransition(R.anim.reminder_tip_f_in,R.anim.fade_out_625ms);
        }
        return super.onKeyDown(keyCode, event);
	}
	
    @Override
    protected void onStop() {
        BroadcastHelper.unregisterReceiver(this,locationReceiver);
        super.onStop();
    }
    @Override
    protected void onStart() {
        // A new receiver is registered on each start and removed in onStop. The address service is
        // started when the cached location has an age of zero or less, or is older than 600000 ms
        // (10 minutes).
        locationReceiver = new SearchLocationReceiver(this);
        BroadcastHelper.registerReceiver(this,locationReceiver, "com.jalnevan.laborunion.location");
        long time = SerialCache.getAge(this,"locationv2");
        if(time<=0||time>600000L){
            startService(new Intent(this,AddressService.class));
        }
        super.onStart();
    }
}
