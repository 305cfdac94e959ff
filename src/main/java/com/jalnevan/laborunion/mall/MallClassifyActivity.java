/*
 * Shows a paged, pull-to-refresh product list that can be filtered by category and sorted through
 * a two-column drop-down menu, with a shopping-cart count badge. onCreate builds the list state,
 * then the views, then loads categories from a serialized cache and, when that is missing, empty
 * or expired, from the network. Responses return through onDataLoaded, onRequestError and
 * onEmptyData keyed by an int token: 4 categories, 201 first product page, 202 a later page, 502
 * cart count. Menu choices update the category id or sort type and call refreshProducts, which
 * starts the pull-to-refresh. Helper listener and task classes are given this activity to call
 * back into it.
 */
package com.jalnevan.laborunion.mall;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalnevan.laborunion.R;
import com.jalnevan.laborunion.adapter.ProductPairAdapter;
import com.jalnevan.laborunion.bean.mall.CategoryBean;
import com.jalnevan.laborunion.bean.mall.ShopCarCountBean;
import com.jalnevan.laborunion.bean.mall.product.ProductBean;
import com.jalnevan.laborunion.core.ApiUrls;
import com.jalnevan.laborunion.core.BaseActivity;
import com.jalnevan.laborunion.core.CommonParams;
import com.jalnevan.laborunion.util.NetworkUtil;
import com.jalnevan.laborunion.util.Preferences;
import com.jalnevan.laborunion.util.SerialCache;
import com.jalnevan.laborunion.util.ToastUtil;
import com.jalnevan.laborunion.view.BadgeView;
import com.jalnevan.laborunion.view.LoadListView;
import com.jalnevan.laborunion.view.TopView;
import com.jalnevan.laborunion.view.dropdownmenu.DropDownMenu;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.header.MaterialHeader;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings("rawtypes")
public class MallClassifyActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    TopView topView;

    /**
     * Row in categories, where row 0 is the "全部" entry; starting at 0 matches the default menu
     * title.
     */
    int selectedCategoryIndex;

    /**
     * Only written when the badge falls back to the stored count.
     */
    int shopCartCount;

    LoadListView productListView;

    private BaseAdapter productAdapter;

    PtrFrameLayout refreshLayout;

    private List<ProductBean> products;

    List<CategoryBean> categories = new ArrayList<CategoryBean>();

    private List<String[]> menuItems;

    private DropDownMenu dropDownMenu;

    /**
     * Index into sortOptions, sent unchanged as "productSort"; 0 is the default order.
     */
    int sortType;

    private Preferences userSession;
    boolean sortChanged;

    private View badgeAnchorView;
    private TextView titleView;
    private View emptyView;
    private View errorView;

    private BadgeView shopCartBadge;

    /**
     * Category column contents until fillCategoryMenu replaces them with the loaded list.
     */
    String[] allOption = new String[]{"全部"};
    String[] sortOptions = new String[]{"默认排序", "价格低到高", "价格高到低", "销量"};
    /**
     * Initial titles for the category and sort columns.
     */
    String[] sortMenuTitles = new String[]{"全部", "默认排序"};

    /**
     * Page last requested; a failed later page rolls it back by one.
     */
    int pageNum = 1;

    /**
     * Only values above 0 filter the request; the initial 0 and the "全部" value -1 both send an
     * empty "categorys".
     */
    private int selectedCategoryId;

    boolean needReload = true;

    /**
     * Column 0 maps selectedRow to a category and column 1 maps selectedItem to a sort; choosing
     * the current value again does nothing. Row 0 is mapped to -1 directly, so it works before
     * categories load. Example: categories ["全部", A with id 7], row 1 gives selectedCategoryId 7
     * and a refresh that sends "categorys" = "7".
     */
    final void onMenuSelected(int selectedRow, int selectedItem, int menuIndex) {
        if (menuIndex == 0 && selectedCategoryIndex != selectedRow) {
            // 分类滤单
            selectedCategoryIndex = selectedRow;
            if (selectedRow == 0) {
                selectedCategoryId = -1;
            } else {
                selectedCategoryId = categories.get(selectedRow).getCatId();
            }
            refreshProducts();
        } else if (menuIndex == 1 && sortType != selectedItem) {
            // 列表排序
            sortType = selectedItem;
            refreshProducts();
        }
    }

    /**
     * The adapter wraps this same list, so code below mutates products in place and calls
     * notifyDataSetChanged rather than replacing the list.
     */
    private void initState(Bundle state) {
        userSession = Preferences.getInstance(this);
        products = new ArrayList<ProductBean>();
        productAdapter = new ProductPairAdapter(this.products, this);
    }

    /**
     * null clears the list. A page equal element by element to what is shown is skipped entirely,
     * with no notify, scroll or empty-state update; otherwise the contents are replaced and the
     * list scrolls to the top. Trigger 100 lets updateEmptyState choose the empty view when the
     * network is up.
     */
    private void showProducts(ArrayList<ProductBean> products) {
        if (products == null) {
            this.products.clear();
            productAdapter.notifyDataSetChanged();
            updateEmptyState(100);
        } else {
            if (!products.equals(this.products)) {
                this.products.clear();
                this.products.addAll(products);

                productAdapter.notifyDataSetChanged();
                updateEmptyState(100);
                
                if(products.size()>0){
                	productListView.smoothScrollToPosition(0);
                }
            }
        }
    }

    /**
     * The reply arrives in onDataLoaded under token 502.
     */
    private void fetchShopCartCount() {
        try {
            JSONObject param = new CommonParams(this).toJson();
            param.put("userId", userSession.getUid());
            this.postJson(ApiUrls.SHOP_CAR_COUNT_URL, param, 502, new ShopCarCountToken(this));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @SuppressWarnings("deprecation")
	private void updateShopCartBadge(int amount) {
        if (shopCartBadge == null) {
            shopCartBadge = new BadgeView(this, badgeAnchorView);
        }
        if(amount < 0){
        	amount = userSession.getCommodityCount();
        	shopCartCount = amount;
        }
        if (amount > 0) {
            shopCartBadge.setText(String.valueOf(amount));
            shopCartBadge.show();
        } else {
            shopCartBadge.hide();
        }
    }

	/**
	 * The refresh header is attached before the load task is posted 500 ms later. Both menu
	 * columns are configured here; the category column starts with only "全部".
	 */
	private void initViews(Bundle state) {
        badgeAnchorView = findViewById(R.id.shop_car_badge_anchor);
        emptyView = findViewById(R.id.empty_layout);
        errorView = findViewById(R.id.empty_error);

        this.findViewById(R.id.text_att_non).setOnClickListener(this);
        this.findViewById(R.id.text_empty_tip).setOnClickListener(this);

        topView = (TopView) findViewById(R.id.shopping_common_top);
        topView.setOnClickListener(this);
        titleView = (TextView) findViewById(R.id.top_mid_text);
        titleView.setText("职工优选");

        productListView = (LoadListView) findViewById(R.id.load_page);
        productListView.setNoMoreHint("更多商品敬请期待");
        productListView.setLoadListener(new MallClassifyLoadMoreListener(this));
        productListView.setTopPositionListener(new MallClassifyLoadListener(this));
        productListView.setOnItemClickListener(this);
        productListView.setHasMore(true);
        productListView.setAdapter(productAdapter);

        this.findViewById(R.id.top_right_back).setOnClickListener(this);
        this.findViewById(R.id.shop_car_addr).setOnClickListener(this);

        refreshLayout = (PtrFrameLayout) findViewById(R.id.store_house_ptr_frame);
        final MaterialHeader header = new MaterialHeader(this);
        header.setPadding(0, 15, 0, 15);
        refreshLayout.setHeaderView(header);
        refreshLayout.addPtrUIHandler(header);
        refreshLayout.setPtrHandler(new MallClassifyRefreshHandler(this));
        refreshLayout.setKeepHeaderWhenRefresh(true);
        
        //刷新操作
        new Handler().postDelayed(new MallClassifyLoadTask(this), 500);
        
        //滤单部分
        dropDownMenu = (DropDownMenu) findViewById(R.id.dropdowm_order);
        dropDownMenu.setmMenuCount(2);
        dropDownMenu.setmShowCount(6);
        dropDownMenu.setShowCheck(true);
        dropDownMenu.setmMenuTitleTextSize(13);
        dropDownMenu.setmMenuTitleTextColor(Color.parseColor("#727272"));
        dropDownMenu.setmMenuListTextSize(15);
        dropDownMenu.setmMenuListTextColor(Color.BLACK);
        dropDownMenu.setmMenuBackColor(Color.WHITE);
        dropDownMenu.setmMenuPressedBackColor(Color.WHITE);
        dropDownMenu.setmMenuPressedTitleTextColor(getResources().getColor(R.color.text_red));
        dropDownMenu.setmCheckIcon(R.drawable.ic_pop_selected);
        dropDownMenu.setmUpArrow(R.drawable.ic_arrow_top);
        dropDownMenu.setmDownArrow(R.drawable.ic_arrow_bottom);
        dropDownMenu.setDefaultMenuTitle(sortMenuTitles);
        dropDownMenu.setShowDivider(true);
        dropDownMenu.setmMenuListBackColor(getResources().getColor(R.color.menu_item_bg));
        dropDownMenu.setmMenuListSelectorRes(R.color.menu_item_bg);
        dropDownMenu.setmArrowMarginTitle(20);

        dropDownMenu.setMenuSelectedListener(new MallClassifyDropdownListener(this));

        // Column order matters: index 0 is categories and index 1 is sort, as onMenuSelected and
        // fillCategoryMenu assume.
        menuItems = new ArrayList<String[]>();
        menuItems.add(allOption);
        menuItems.add(sortOptions);
        dropDownMenu.setmMenuItems(menuItems);

        dropDownMenu.setOnCloseListener(new MallClassifyDropdownCloseListener(this));
    }

    /**
     * "全部" with id -1 is prepended so menu row i and categories index i name the same entry.
     * Example: server list [A, B] gives rows ["全部", A, B], and row 2 selects B.
     */
    private void fillCategoryMenu(ArrayList<CategoryBean> categories){
    	this.categories.clear();
        this.categories.add(new CategoryBean(-1, "全部"));
        this.categories.addAll(categories);
        
        String[] menuOptions  = new String[this.categories.size()];
        int i = 0;
        for(CategoryBean item: this.categories){
        	menuOptions[i] = item.getCatName();
        	i ++;
        }
        dropDownMenu.updateMenuItems(0, menuOptions);
    }
    
    @SuppressWarnings("unchecked")
    final void loadCategories() {
    	if(SerialCache.hasObject(this, "mall_classify_CLASSIFY")){
    		Serializable data = SerialCache.getObject(this, "mall_classify_CLASSIFY");
    		if(data != null){
    			ArrayList<CategoryBean> categories = (ArrayList<CategoryBean>)data;
    			if(categories.size() > 0){
                    fillCategoryMenu(categories);
                    // 缓存未过期时不再请求网络
                    if(!SerialCache.isExpired(this, "mall_classify_CLASSIFY")){
                    	return;
                    }
    			}
    		}
    	}

        if (NetworkUtil.getInstance().isConnected()) {
            JSONObject param = new CommonParams(this).toJson();
            try {
				param.put("parentId", "0");
			} catch (JSONException e) {
			}
            this.postJson(ApiUrls.CATEGORY_LIST_URL, param, 4, new CategoryListToken(this));
        }
    }

    private void loadInitialData(Bundle savedState) {
        loadCategories();
    }

    /**
     * Page 1 uses token 201 and replaces the list; later pages use 202 and append. Both status
     * views are hidden before the request. Page 1 without a connection clears the list, which
     * shows the error view because updateEmptyState sees no network. "numPerPage" must stay in
     * step with the 10 that onDataLoaded compares against to decide whether more pages exist.
     */
    final void loadProductPage(int page){
        productListView.finishLoading();    
        productListView.setHasMore(true);
        if (emptyView.getVisibility() != View.GONE) {
            emptyView.setVisibility(View.GONE);
        }
        if (errorView.getVisibility() != View.GONE) {
            errorView.setVisibility(View.GONE);
        }

        pageNum = page;
        int token = page > 1 ? 202 : 201;
        boolean hasNet = NetworkUtil.getInstance().isConnected();
        if (page == 1) {
            productListView.refreshHelper();
            if (!hasNet) {
                showProducts(null);
            }
        }
        if (!hasNet) {
            ToastUtil.showToast(getBaseContext(), R.string.no_network_connect);
            refreshLayout.refreshComplete();
        } else {
            JSONObject param = new CommonParams(getBaseContext()).toJson();
            try {
                param.put("categorys", selectedCategoryId > 0 ? String.format("%d", selectedCategoryId) : "");
                param.put("pageNum", String.valueOf(page));
                param.put("productSort", String.valueOf(sortType));
                param.put("numPerPage", "10");
                this.postJson(ApiUrls.PRODUCT_LIST_URL, param, token, new ProductListToken(this));
            } catch (JSONException e) {
            }
        }
    }
    
    /**
     * Handles both request errors and empty replies. A failed first page clears the list and shows
     * the error view (trigger 101 never picks the empty view). A failed later page stops the
     * loading footer and rolls pageNum back so the same page is asked for again.
     */
    private void handleError(int tokenType){
    	switch (tokenType) {
    	case 4:
            ToastUtil.showToast(getBaseContext(), "分类获取失败");
			break;
    		
    	case 201:
            ToastUtil.showToast(getBaseContext(), "连接服务器失败");
            refreshLayout.refreshComplete();
            // The products of the previous filter or sort do not belong to this first page.
            products.clear();
            productAdapter.notifyDataSetChanged();
            updateEmptyState(101);
    		break;

    	case 202:
            ToastUtil.showToast(getBaseContext(), "连接服务器失败");
            productListView.finishLoading();
            pageNum--;
    		break;
    		
		default:
			break;
		}
    }

    /**
     * A refresh already running is not interrupted; the request is retried after 500 ms instead.
     */
    public void refreshProducts() {
        if (!refreshLayout.isRefreshing()) {
            needReload = true;
            //自动触发下拉刷新
            refreshLayout.autoRefresh();
        } else {
            //正在刷新时延迟处理
            new Handler().postDelayed(new MallClassifyRefreshTask(this), 500);
        }
    }

    /**
     * Trigger 100 means data arrived: with a connection an empty list shows the empty view. Any
     * other trigger, or no connection, shows the error view, whose tap target retries through
     * onClick.
     */
    public void updateEmptyState(int trigger) {
        if (products.size() <= 0) {
            if (trigger == 100 && NetworkUtil.getInstance().isConnected()) {
                emptyView.setVisibility(View.VISIBLE);
                errorView.setVisibility(View.GONE);
            } else {
                errorView.setVisibility(View.VISIBLE);
                emptyView.setVisibility(View.GONE);
            }
        } else {
            emptyView.setVisibility(View.GONE);
            errorView.setVisibility(View.GONE);
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onDataLoaded(int tokenType, Object data) {
    	switch (tokenType) {
    	case 4:
    		ArrayList<CategoryBean> categories = (ArrayList<CategoryBean>)data;
            fillCategoryMenu(categories);
            SerialCache.putObject(this, categories, "mall_classify_CLASSIFY");
			break;

    	case 201:{
    		ArrayList<ProductBean> pageProducts = (ArrayList<ProductBean>)data;
    		if(pageProducts.size()>0){
    			showProducts(pageProducts);
    		}else{
    			showProducts(null);
    		}
            
            if(pageProducts.size() < Integer.parseInt("10")){
            	productListView.setHasMore(false);
            }else{
            	productListView.setHasMore(true);
            }
            refreshLayout.refreshComplete();
    	}
			break;

    	// Later pages append without the equality check showProducts applies to the first page.
    	case 202:{
    		ArrayList<ProductBean> pageProducts = (ArrayList<ProductBean>)data;
    		products.addAll(pageProducts);
    		productAdapter.notifyDataSetChanged();
    		productListView.finishLoading();
    		if(pageProducts.size() < Integer.parseInt("10")){
            	productListView.setHasMore(false);
            }else{
            	productListView.setHasMore(true);
            }
    	}
			break;

    	case 502:{
    		ShopCarCountBean bean = (ShopCarCountBean)data;
            userSession.setCommodityCount(bean.getAmount());
    		updateShopCartBadge(bean.getAmount());
    	}
			break;

		default:
			break;
		}
    }

    @Override
    public void onRequestError(int tokenType) {
    	handleError(tokenType);
    }

    /**
     * Empty data is treated like a failure: page 1 clears the list and shows the error view, and a
     * later page rolls back.
     */
    @Override
    public void onEmptyData(int tokenType) {
    	handleError(tokenType);
    }

    /**
     * Both empty and error tips retry through the pull-to-refresh; tapping the top bar scrolls
     * back to the first item.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.top_right_back:{
        	this.finish();
        }
        	break;

        case R.id.shop_car_addr:{
        	Intent intent = new Intent(getBaseContext(), ShoppingActivity.class);
        	startActivity(intent);
        }
        	break;

        case R.id.text_att_non:
        case R.id.text_empty_tip:{
    		this.refreshProducts();
    	}
        break;

        case R.id.shopping_common_top:{
    		productListView.smoothScrollToPosition(0);
    	}
    		break;

    	default:
    		break;
        }
    }

    /**
     * Order matters: initState creates the adapter that initViews attaches, and initViews creates
     * the drop-down menu that a cached category list fills during loadInitialData.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.setContentView(R.layout.activity_mall_classify);
        initState(savedInstanceState);
        initViews(savedInstanceState);
        loadInitialData(savedInstanceState);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (position < productAdapter.getCount()) {
            Intent intent = new Intent(getBaseContext(), MallDetails.class);
            intent.putExtra("OBJECT_KEY", (ProductBean) productListView.getAdapter().getItem(position));
            startActivity(intent);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        
        updateShopCartBadge(-1);
        fetchShopCartCount();
    }

}
