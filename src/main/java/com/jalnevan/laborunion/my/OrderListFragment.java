/*
 * Shows one status tab of the user's orders as a paged list with pull-to-refresh. onCreate reads
 * the status and user preferences, onCreateView builds the request JSON, and initViews wires the
 * list, refresh header and listeners, then posts an auto-refresh 500 ms later. Each refresh or
 * load-more goes through loadPage, which posts to the order query URL with token 201 for page one
 * or 202 for later pages; onResponseData then replaces or appends orders. updateEmptyState
 * switches between the list, an empty view and an error view, and EventBus events trigger delayed
 * reloads.
 */
package com.jalnevan.laborunion.my;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalnevan.laborunion.R;
import com.jalnevan.laborunion.adapter.OrderAdapter;
import com.jalnevan.laborunion.bean.OrderBean;
import com.jalnevan.laborunion.core.ApiUrls;
import com.jalnevan.laborunion.core.BaseFragment;
import com.jalnevan.laborunion.core.CommonParams;
import com.jalnevan.laborunion.event.StringHolder;
import com.jalnevan.laborunion.mall.OrderDetails;
import com.jalnevan.laborunion.util.NetworkUtil;
import com.jalnevan.laborunion.util.Preferences;
import com.jalnevan.laborunion.util.SerialCache;
import com.jalnevan.laborunion.util.ToastUtil;
import com.jalnevan.laborunion.view.LoadListView;
import com.jalnevan.laborunion.view.TopView;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.header.MaterialHeader;

import de.greenrobot.event.EventBus;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 订单列表
 */
public class OrderListFragment extends BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener {

	/**
	 * Package-visible because the refresh handler and tasks in this package call refreshComplete
	 * and autoRefresh on it directly.
	 */
	PtrFrameLayout refreshLayout;

	/**
	 * Package-visible so the load-more listener can end its loading state.
	 */
	LoadListView listView;

	/**
	 * Back-to-top tip, shown by OrderListScrollListener once the list leaves the top.
	 */
	TopView topView;

	/**
	 * Order status from the fragment arguments; sent as the request's status and compared with
	 * EventBus text.
	 */
	private String status;
	/**
	 * Backing list shared with the adapter; it is changed in place and followed by
	 * notifyDataSetChanged, never replaced.
	 */
	private List<OrderBean> orders;
	private OrderAdapter adapter;
	Context context;

	private Preferences userInfo;
	private boolean cacheEnabled;
	private String cacheKey = "";
	/**
	 * Last page requested; OrderLoadMoreListener pre-increments it to ask for the next page.
	 */
	int pageNum = 1;

	/**
	 * Built once in onCreateView; loadPage only overwrites pageNum on it before each post.
	 */
	private JSONObject params;

	private View emptyView;

	private View errorView;

	/**
	 * The status goes through arguments so it survives fragment recreation; onCreate reads it
	 * back.
	 */
	public static OrderListFragment newInstance(String status) {
		OrderListFragment fragment = new OrderListFragment();
		Bundle args = new Bundle();
		args.putString("status", status);
		fragment.setArguments(args);
		return fragment;
	}

	private void initViews(View rootView) {

		refreshLayout = (PtrFrameLayout) rootView.findViewById(R.id.ptr_frame);
		emptyView = rootView.findViewById(R.id.core_item_empty_layout);
		errorView = rootView.findViewById(R.id.core_item_error_layout);
		rootView.findViewById(R.id.core_error_button).setOnClickListener(this);
		rootView.findViewById(R.id.core_item_empty_button).setOnClickListener(this);

		ImageView errorImage = (ImageView) rootView.findViewById(R.id.core_item_error_image);
		errorImage.setImageResource(R.drawable.common_empty_order);
		TextView errorText = (TextView) rootView.findViewById(R.id.core_item_error_text);
		errorText.setText("订单是空的,赶紧去下单吧!");

		listView = (LoadListView) rootView.findViewById(R.id.id_listview);
		topView = (TopView) rootView.findViewById(R.id.empty_header_tip);
		topView.setOnClickListener(this);

		orders = new ArrayList<OrderBean>();
		// The adapter gets the same list instance that showOrders and onResponseData modify.
		adapter = new OrderAdapter(context, orders, status);
		listView.setAdapter(adapter);
		listView.setLoadListener(new OrderLoadMoreListener(this));
		listView.setTopPositionListener(new OrderListScrollListener(this));
		listView.setTrigger(4);
		listView.setOnItemClickListener(this);
		listView.finishLoading();
		listView.setShouldOnlyAnimateNewItems(true);

		// 下拉刷新
		MaterialHeader header = new MaterialHeader(context);
		int padding = 10;
		header.setPadding(0, padding, 0, padding);
		refreshLayout.setHeaderView(header);
		refreshLayout.addPtrUIHandler(header);
		refreshLayout.setPtrHandler(new PullRefreshHandler(this));
		refreshLayout.setKeepHeaderWhenRefresh(true);
		// Starts the first load 500 ms after the views are set up; autoRefresh runs
		// PullRefreshHandler and so loadPage(1).
		new Handler().postDelayed(new StartRefreshTask(this), 500L);
		listView.setHasMore(true);
	}

	/**
	 * Replaces the list contents; null just clears it so updateEmptyState shows a placeholder. It
	 * jumps to the top only when rows arrived.
	 */
	private void showOrders(ArrayList<OrderBean> list) {
		if (list == null) {
			orders.clear();
			adapter.notifyDataSetChanged();
			updateEmptyState(100);
		} else {
			orders.clear();
			orders.addAll(list);
			adapter.notifyDataSetChanged();
			updateEmptyState(100);
			if (list.size() > 0) {
				listView.smoothScrollToPosition(0);
			}
		}

	}

	void loadPage(int page) {

		// Reset before each request; onResponseData clears it again when a page returns fewer than
		// six orders.
		listView.setHasMore(true);
		this.pageNum = page;

		// Both placeholders are hidden while a request is pending.
		emptyView.setVisibility(View.GONE);
		errorView.setVisibility(View.GONE);
		// Token 201 marks a first-page load that replaces the list, 202 a later page that is
		// appended; for example page 3 uses 202.
		final int tokenId = page <= 1 ? 201 : 202;

		if (page == 1) {
			cacheEnabled = false;
			if (cacheEnabled && SerialCache.hasObject(context, cacheKey + "_" + userInfo.getUid())) {
				Serializable cache = SerialCache.getObject(context, cacheKey + "" + userInfo.getUid());
				if (cache != null) {
					showOrders((ArrayList<OrderBean>) cache);
					if (!SerialCache.isExpired(context, cacheKey + "_" + userInfo.getUid())) {
						refreshLayout.refreshComplete();
						return;
					}
				}
			} else if (!NetworkUtil.getInstance().isConnected()) {
				// Offline on a first-page load, the old rows are cleared so the error view shows
				// instead of stale orders.
				showOrders(null);
			}
		}

		// Without a connection no request is sent; the spinner is stopped, and only for later
		// pages is a no-network toast shown here.
		if (!NetworkUtil.getInstance().isConnected()) {
			if (page != 1) {
				ToastUtil.showToast(context, getResources().getString(R.string.no_net));
			}
			refreshLayout.refreshComplete();
			return;
		}

		try {
			// The page number is sent as a string, like the other parameters.
			params.put("pageNum", "" + page);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// The type token describes the expected reply as BaseBean<List<OrderBean>>, and the token
		// id lets onResponseData tell a first page from a later one.
		postJson(ApiUrls.ORDER_QUERY_URL, params, tokenId, new OrderListTypeToken(this));

	}

	private void showLoadError(int errorId) {
		// Type 101 makes an empty list show the error view even when the device is online.
		updateEmptyState(101);
		refreshLayout.refreshComplete();
		ToastUtil.showToast(context, "");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.order_list, container, false);

		// Runs after onCreate, which set the context, status and userInfo read here; numPerPage 6
		// must match the 6 that onResponseData compares page sizes with.
		try {
			params = new CommonParams(context).toJson();
			params.put("status", status);
			params.put("numPerPage", "6");
			params.put("userId", userInfo.getUid());
		} catch (JSONException e) {
			e.printStackTrace();
		}

		initViews(rootView);
		return rootView;
	}

	@Override
	public void onResponseData(int tokenId, Object object) {
		// Stops the spinner for both tokens before the data is handled.
		refreshLayout.refreshComplete();
		switch (tokenId) {
		case 201:
			ArrayList<OrderBean> data = (ArrayList<OrderBean>) object;
			// An empty first page clears the list so the empty view appears.
			if (data.size() > 0) {
				showOrders(data);
				if (cacheEnabled) {
					SerialCache.putObject(context, data, cacheKey + "" + userInfo.getUid());
				}
			} else {
				showOrders(null);
				if (cacheEnabled) {
					SerialCache.removeObject(context, cacheKey + "_" + userInfo.getUid());
				}
			}
			// Fewer rows than the page size marks the last page: 4 orders stops load-more, exactly
			// 6 lets another load-more fire.
			if (data.size() < Integer.parseInt("6")) {
				listView.setHasMore(false);
			} else {
				listView.setHasMore(true);
			}

			break;
		case 202:
			ArrayList<OrderBean> moreOrders = (ArrayList<OrderBean>) object;
			// Later pages are appended to the shared list, and finishLoading ends the list's
			// loading state.
			orders.addAll(moreOrders);
			adapter.notifyDataSetChanged();
			listView.finishLoading();
			if (moreOrders.size() < Integer.parseInt("6")) {
				listView.setHasMore(false);
			} else {
				listView.setHasMore(true);
			}
			break;
		}

	}

	@Override
	public void onRequestTimeout(int tokenId) {
		showLoadError(tokenId);
	}

	@Override
	public void onEmptyResult(int tokenId) {
		showLoadError(tokenId);
	}

	/**
	 * Type 100 is a normal result: an empty list shows the empty view when online; type 101 or no
	 * connection shows the error view instead. A non-empty list hides both.
	 */
	public void updateEmptyState(int type) {
		refreshLayout.refreshComplete();
		if (orders.size() == 0) {
			if (type == 100 && NetworkUtil.getInstance().isConnected()) {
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

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		status = getArguments().getString("status");
		cacheKey = cacheKey.concat(status);
		// The context is captured here because onCreateView and initViews need it; onStart sets it
		// again.
		context = getActivity();
		userInfo = Preferences.getInstance(context);
		// Registered here and unregistered in onDestroyView; the check prevents registering twice.
		if (!EventBus.getDefault().isRegistered(this))
			EventBus.getDefault().register(this);
	}

	@Override
	public void onStart() {
		context = getActivity();
		super.onStart();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		if (EventBus.getDefault().isRegistered(this))
			EventBus.getDefault().unregister(this);
	}

	@Override
	public void onClick(View v) {
		// Both placeholder buttons retry by starting a refresh unless one is already running; the
		// top tip scrolls back to the first row.
		switch (v.getId()) {
		case R.id.core_error_button:
		case R.id.core_item_empty_button:
			if (!refreshLayout.isRefreshing()) {
				refreshLayout.autoRefresh();
			}
			break;
		case R.id.empty_header_tip:
			listView.smoothScrollToPosition(0);
		default:
			break;
		}
	}

	/**
	 * EventBus calls this on the main thread. Reloads wait a random 100 to 499 ms, since
	 * nextInt(400) gives 0 to 399 and 100 is added.
	 */
	public void onEventMainThread(Object object) {
		if (object instanceof StringHolder) {
			StringHolder holder = (StringHolder) object;
			if ("".equals(holder.getText())) {
				new Handler().postDelayed(new ReloadOnEventTask(this), new Random().nextInt(400) + 100);
			} else if (!holder.getText().equals(status)) {
				// For an event naming a different status, only the tabs with status "0" or "1"
				// reload page one.
				if ("0".equals(status) || "1".equals(status)) {
					new Handler().postDelayed(new ReloadOnStatusTask(this), new Random().nextInt(400) + 100);
				}
			} else if (holder.getText().equals(status)) {
				// When the event names this tab's own status, only the placeholders are rechecked.
				updateEmptyState(100);
			}
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		OrderBean order = (OrderBean) listView.getAdapter().getItem(position);
		Intent intent = new Intent(context, OrderDetails.class);
		// The order is passed to OrderDetails under DATA_KEY, so OrderBean must be Serializable or
		// Parcelable for putExtra.
		intent.putExtra("DATA_KEY", order);
		context.startActivity(intent);
	}

}
