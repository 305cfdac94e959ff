/*
 * Shows the signed-in user's saved addresses in a paged list backed by the address endpoint, with
 * type "0" and 10 entries per page. Request code 201 loads the first page and replaces the shown
 * list; 202 loads a later page and appends to it. Both codes return through onDataLoaded.
 * addressList is the list handed to AddressAdapter, so every change to it is followed by
 * notifyDataSetChanged. updateEmptyState chooses between the empty layout and the retry layout.
 * Tapping an item either opens ResetAddressActivity or returns the address to the caller,
 * depending on the launching intent's "set" extra.
 */
package com.jalnevan.laborunion.my;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalnevan.laborunion.R;
import com.jalnevan.laborunion.adapter.AddressAdapter;
import com.jalnevan.laborunion.bean.mall.AddressInfoBean;
import com.jalnevan.laborunion.core.ApiUrls;
import com.jalnevan.laborunion.core.BaseActivity;
import com.jalnevan.laborunion.core.CommonParams;
import com.jalnevan.laborunion.util.NetworkUtil;
import com.jalnevan.laborunion.util.Preferences;
import com.jalnevan.laborunion.util.ToastUtil;
import com.jalnevan.laborunion.view.LoadListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class AddressActivity extends BaseActivity implements OnClickListener, OnItemClickListener{

	/**
	 * Rebuilt from CommonParams by loadAddresses. requestPage and requestFirstPage then put the
	 * paging keys into this same object, overwriting earlier values.
	 */
	private JSONObject params;
	private Context context;
	LoadListView listView;
	private AddressAdapter adapter;
	private View emptyLayout;
	private View retryLayout;
	private View loadingView;
	private TextView addButton;
	
	/**
	 * This same list object is given to AddressAdapter in initViews, and all updates mutate it in
	 * place.
	 */
	private List<AddressInfoBean> addressList = new ArrayList<AddressInfoBean>();		// 地址列表
	
	int  currentPage = 1;		// 当前页
	
	/**
	 * A null list means there is nothing to show: the list is cleared, the spinner hidden, and
	 * updateEmptyState(100) picks the empty or retry layout. Otherwise the shown list is replaced
	 * and, if non-empty, scrolled back to the top.
	 */
	private void setAddressList(ArrayList<AddressInfoBean> list){
		addressList.clear();
		if(list==null)
		{
			adapter.notifyDataSetChanged();
			loadingView.setVisibility(View.GONE);
			updateEmptyState(100);
			return;
		}
		if(!list.equals(listView)){
			addressList.addAll(list);
			adapter.notifyDataSetChanged();
			updateEmptyState(100);
			if(list.size() > 0) {
				listView.smoothScrollToPosition(0);
			}
		}
	}
	
	private void initViews() {
		listView = (LoadListView) findViewById(R.id.AddressActivity_listview);
		emptyLayout = findViewById(R.id.AddressActivity_emptyview);
		((ImageView)findViewById(R.id.common_empty_img)).setImageResource(R.drawable.common_empty_address);
		((TextView)findViewById(R.id.common_empty_txt)).setText("您还没有添加地址");
		retryLayout = findViewById(R.id.AddressActivity_retryview);
		retryLayout.setOnClickListener(this);
		loadingView = findViewById(R.id.common_loading);
		addButton = (TextView) findViewById(R.id.AddressActivity_add);
		addButton.setOnClickListener(this);
		
		adapter = new AddressAdapter(context, addressList);
		listView.setAdapter(adapter);
		// The load-more listener is given this activity as its only argument.
		listView.setLoadListener(new AddressLoadMoreListener(this));
		
		listView.setNoMoreHint("无更多地址");
		listView.setOnItemClickListener(this);
		loadAddresses();
	}
	
	/**
	 * Picks the request code from the page: requestPage(1) gives 201, which replaces the list, and
	 * requestPage(3) gives 202, which appends. For page 1 offline, setAddressList(null) calls
	 * updateEmptyState(100); its connected check fails, so the retry layout shows instead of the
	 * empty one.
	 */
	void requestPage(int requestPage) {
		listView.setHasMore(true);
		emptyLayout.setVisibility(View.GONE);
		retryLayout.setVisibility(View.GONE);
		currentPage = requestPage;
		int requestCode = (requestPage <= 1) ? 201 : 202;
		
		if (requestPage == 1) {
				loadingView.setVisibility(View.VISIBLE);
				listView.refreshHelper();
				addressList.clear();
				adapter.notifyDataSetChanged();
			
				if (!NetworkUtil.getInstance().isConnected()) {
					setAddressList(null);
				}
		}

		// When offline on any page, only a toast is shown and no request is sent.
		if (!NetworkUtil.getInstance().isConnected()) {
				ToastUtil.showToast(getBaseContext(), R.string.error_check_network);
		} else {
			try {
				params.put("pageNum", String.valueOf(requestPage));
				params.put("type", "0");
				params.put("userId", Preferences.getInstance(context).getUid());
				// This page size must match the 10 that onDataLoaded compares against to decide
				// hasMore.
				params.put("numPerPage", "10");
				postJson(ApiUrls.ADDRESS_URL, params,requestCode, new AddressPageResponseType(this));
			}catch (JSONException e) {}
			
		}
	}
	
	/**
	 * Always asks for page 1 with code 201. The response goes through AddressListResponseType
	 * rather than the type used by requestPage.
	 */
	private void requestFirstPage(){
		try {
			params.put("type", "0");
			params.put("pageNum", "1");
			params.put("userId", Preferences.getInstance(context).getUid());
			params.put("numPerPage", "10");
			postJson(ApiUrls.ADDRESS_URL, params,201, new AddressListResponseType(this));
		}catch (JSONException e) {}
			
	}
		
	/**
	 * Server errors and empty data both count as failure state 101. When the list is empty, that
	 * shows the retry layout.
	 */
	private void handleRequestError(int requestCode) {
		updateEmptyState(101);
		ToastUtil.showToast(getBaseContext(), "连接服务器失败");
	}

	/**
	 * 地址列表加载，请求第一页数据
	 */
	public void loadAddresses() {
		// A new params object is built on every call, so no keys carry over from earlier requests.
		params = new CommonParams(context).toJson();
		listView.setHasMore(true);
		requestFirstPage();
	}

	/**
	 * 根据地址列表的大小更新空布局的状态
	 * 
	 * @param emptyState 100：请求成功；101：请求失败
	 */
	public void updateEmptyState(int emptyState) {
		loadingView.setVisibility(View.GONE);
		listView.finishLoading();
		if (addressList.size() == 0) {
			if (emptyState == 100
					&& NetworkUtil.getInstance().isConnected()) {
				emptyLayout.setVisibility(View.VISIBLE);
				retryLayout.setVisibility(View.GONE);
			} else {
				retryLayout.setVisibility(View.VISIBLE);
				emptyLayout.setVisibility(View.GONE);
			}
		} else {
			emptyLayout.setVisibility(View.GONE);
			retryLayout.setVisibility(View.GONE);
		}
	}

	@Override
	public void onDataLoaded(int type, Object result) {
		loadingView.setVisibility(View.GONE);
		switch (type) {
		case 201: {
			// The result is cast to a list of AddressInfoBean, so the response type must deliver
			// exactly that.
			ArrayList<AddressInfoBean> list = (ArrayList<AddressInfoBean>) result;
			loadingView.setVisibility(View.GONE);
			if (list.size() > 0) {
				setAddressList(list);
			} else {
				// An empty first page goes through the null path, so the empty or retry layout
				// appears.
				setAddressList(null);
			}
			
			// A short page ends paging: 7 items sets hasMore false, while exactly 10 keeps it
			// true, so the next page may come back empty.
			if (list.size() < Integer.parseInt("10")) {
				listView.setHasMore(false);
			} else {
				listView.setHasMore(true);
			}
			break;
		}
		case 202: {
			ArrayList<AddressInfoBean> list = (ArrayList<AddressInfoBean>) result;
			// Later pages are appended without clearing, and the list keeps its scroll position.
			addressList.addAll(list);
			adapter.notifyDataSetChanged();
			listView.finishLoading();
			
			if (list.size() < Integer.parseInt("10")) {
				listView.setHasMore(false);
			} else {
				listView.setHasMore(true);
			}
			break;
		}
		default:
			break;
		}
	}

	// 服务器异常
	@Override
	public void onRequestError(int requestType) {
		handleRequestError(requestType);
	}

	@Override
	public void onEmptyData(int requestType) {
		handleRequestError(requestType);
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.AddressActivity_retryview:
			// Retry re-enables paging and reloads page 1 with code 201.
			listView.setHasMore(true);
			requestFirstPage();
			break;
			case R.id.AddressActivity_add:
				Intent intent = new Intent(context, AddressAddActivity.class);
				// isFirst is true only when no address is shown yet; AddressAddActivity uses it to
				// hide its default checkbox.
				intent.putExtra("isFirst",addressList.size()>0?false:true);
				startActivity(intent);
				break;
		default:
			break;
		}
	}

	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_address);
       // The application context is the one passed to the adapter, Preferences and CommonParams.
       context = getApplicationContext();
       initViews();
       
    }

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
		AddressInfoBean addressInfoBean = (AddressInfoBean) listView.getAdapter().getItem(position);
		
		// A "set" extra above 0 opens the edit screen, passing isOnly true when one address or
		// none is listed. Otherwise the launching intent is reused to return the tapped address
		// under SELECT_RESULT_KEY with RESULT_OK.
		int TYPE = getIntent().getIntExtra("set", 0);
		if(TYPE>0){
			Intent intent = new Intent(context, ResetAddressActivity.class);
			intent.putExtra(ResetAddressActivity.ADDRESS_KEY, addressInfoBean);
			intent.putExtra("isOnly",addressList.size()>1?false:true);
			startActivity(intent);
		}else{
			Intent intent = getIntent();
			intent.putExtra("SELECT_RESULT_KEY", addressInfoBean);
			setResult(RESULT_OK, intent);
			finish();
		}
	}
	
	@Override
    protected void onStart() {
		super.onStart();
		// Page 1 is requested again on every start, so the list reloads whenever the screen
		// becomes visible.
		requestPage(1);
	}
	
}
