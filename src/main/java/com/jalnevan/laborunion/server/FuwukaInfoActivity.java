/*
 * Paged news list for the city in the user session. Page 1 comes from SerialCache under "2.1_"
 * plus the city id when that entry exists and has not expired; otherwise it comes from a postJson
 * request tagged 201. Later pages are requested with tag 202 and appended. onDataLoaded fills the
 * list, refreshes or removes the cache entry, and turns hasMore off when fewer than 10 items
 * arrive. Failed or empty replies go to handleError, and updateEmptyState switches loadingView and
 * emptyView based on the list size and the network state.
 */
package com.jalnevan.laborunion.server;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.jalnevan.laborunion.R;
import com.jalnevan.laborunion.adapter.NewsSimpleAdapter;
import com.jalnevan.laborunion.bean.NewsAndActivityBean;
import com.jalnevan.laborunion.core.ApiUrls;
import com.jalnevan.laborunion.core.BaseActivity;
import com.jalnevan.laborunion.core.CommonParams;
import com.jalnevan.laborunion.core.WebViewActivity;
import com.jalnevan.laborunion.util.NetworkUtil;
import com.jalnevan.laborunion.util.Preferences;
import com.jalnevan.laborunion.util.SerialCache;
import com.jalnevan.laborunion.util.ToastUtil;
import com.jalnevan.laborunion.view.LoadListView;
import com.jalnevan.laborunion.view.TopView;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.header.MaterialHeader;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class FuwukaInfoActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener
{
	/* 全局Context */
	Context context;
	LoadListView listView;
	/* 适配器 */
	private NewsSimpleAdapter adapter;
	/* 新闻列表 */
	private List<NewsAndActivityBean> newsList;
	/* 发送给服务器的json对象 */
	private JSONObject requestParams;
	/* 个人、城市信息 */
	private Preferences userSession;
	/* 下拉刷新控件 */
	PtrFrameLayout refreshLayout;
	/* 回到顶部 */
	TopView topView;
	/* 刚进入页面时，loading图标 */
	private View loadingView;
	/* 显示列表为空的界面 */
	private View emptyView;
	/* 返回按钮 */
	private View backButton;
	/* 下拉刷新模式，初始化请求获取第一页数据 */
	private final int refreshMode = 0;
	/* 上拉加载更多模式 */
	private final int loadMoreMode = 1;
	/* 当前页码，默认1 */
	int pageNum = 1;

	/**
	 * 初始化控件
	 */
	private void initViews()
	{
		refreshLayout = (PtrFrameLayout) findViewById(R.id.ptr_frame);
		loadingView = findViewById(R.id.loading_view);
		emptyView = findViewById(R.id.fuwukainfo_empty_view);
		findViewById(R.id.fuwuka_refresh).setOnClickListener(this);
		findViewById(R.id.fuwu_refresh).setOnClickListener(this);
		backButton = findViewById(R.id.common_title_bar_back);
		backButton.setOnClickListener(this);
		listView = (LoadListView) findViewById(R.id.special_list);
		topView = (TopView) findViewById(R.id.to_top);
		topView.setOnClickListener(this);

		newsList = new ArrayList<NewsAndActivityBean>();
		// After newsList is handed to the adapter it is only cleared and refilled, never
		// reassigned.
		adapter = new NewsSimpleAdapter(context, newsList);
		listView.setAdapter(adapter);
		// The paging, top-position and refresh callbacks are separate classes, and each one is
		// given this activity.
		listView.setLoadListener(new FuwukaPageListener(this));

		listView.setTopPositionListener(new FuwukaInfoStatusListener(this));
		listView.setOnItemClickListener(this);

		MaterialHeader header = new MaterialHeader(context);
		header.setPadding(0, 10, 0, 10);

		refreshLayout.setHeaderView(header);
		refreshLayout.addPtrUIHandler(header);
		refreshLayout.setPtrHandler(new FuwukaInfoRefreshHandler(this));
		refreshLayout.setKeepHeaderWhenRefresh(true);
		// 延迟刷新
		new Handler().postDelayed(new FuwukaInfoAutoRefreshTask(this), 500);
		// hasMore is set true before the task posted just above can run, because that task fires
		// 500 ms later on this thread.
		listView.setHasMore(true);
	}

	/**
	 * 显示一组资讯信息
	 * 
	 * @param dataList
	 *            数据列表
	 */
	private void showNewsList(ArrayList<NewsAndActivityBean> dataList)
	{
		// A null list empties the items. Either way, updateEmptyState(100) then shows the loading
		// view if the list is empty and the network is up, or the empty view otherwise.
		if (dataList == null)
		{
			newsList.clear();
			adapter.notifyDataSetChanged();
			updateEmptyState(100);
		}
		else
		{
			newsList.clear();
			newsList.addAll(dataList);
			adapter.notifyDataSetChanged();
			updateEmptyState(100);
			// Scrolls back to the top only when there are items to show.
			if (dataList.size() > 0)
			{
				listView.smoothScrollToPosition(0);
			}

		}
	}

	/**
	 * 加载指定页的数据
	 * 
	 * @param pageNumber
	 *            当前页码，下拉刷新时默认1，上拉加载时，从页码2开始
	 */
	void loadPage(int pageNumber)
	{
		// Resets hasMore and hides both status views before deciding where the data comes from.
		listView.setHasMore(true);
		this.pageNum = pageNumber;
		loadingView.setVisibility(View.GONE);
		emptyView.setVisibility(View.GONE);
		int requestCodeTag;
		// Tag 201 marks a first-page load and 202 any later page; page 0 or below is also tagged
		// 201. onDataLoaded and handleError switch on the same values.
		if (pageNumber <= 1)
		{
			requestCodeTag = 201;
		}
		else
		{
			requestCodeTag = 202;
		}
		// Only page 1 reads the cache. Cached data is shown at once. If the entry has not expired,
		// the refresh ends here with no request; an expired entry stays on screen until the
		// request returns.
		if (pageNumber == 1)
		{
			if (SerialCache.hasObject(context, "2.1_" + userSession.getCityId()))
			{
				Object dataList = SerialCache.getObject(context, "2.1_" + userSession.getCityId());
				if (dataList != null)
				{
					ArrayList<NewsAndActivityBean> temp = (ArrayList<NewsAndActivityBean>) dataList;

					showNewsList(temp);
					if (!SerialCache.isExpired(context, "2.1_" + userSession.getCityId()))
					{
						refreshLayout.refreshComplete();
						return;

					}
				}
				else
				{
					// A cache entry that reads back as null empties the list.
					showNewsList(null);
				}
			}
			else
			{
				// With no cache entry and no network, the list is emptied so the empty view shows.
				if (!NetworkUtil.getInstance().isConnected())
				{
					showNewsList(null);

				}
			}
		}
		// 判断网络状态
		if (!NetworkUtil.getInstance().isConnected())
		{
			// While offline, a later page only shows the no-more-data toast, and for every page
			// the refresh indicator is stopped.
			if (pageNumber != 1)
			{
				ToastUtil.showToast(context, getResources().getString(R.string.no_more_data));
			}
			refreshLayout.refreshComplete();
		}
		else
		{
			// 网络正常
			try
			{
				// requestParams is shared across calls, so only pageNum changes here; infoType and
				// numPerPage were set in onCreate.
				requestParams.put("pageNum", pageNumber + "");

			}
			catch (JSONException e)
			{
				e.printStackTrace();
			}
			// The tag chosen above comes back in onDataLoaded, onRequestError or onEmptyData.
			postJson(ApiUrls.INFO_LIST, requestParams, requestCodeTag, new FuwukaInfoTypeToken(this));
		}

	}

	/**
	 * 刷新失败时的处理
	 * 
	 * @param errorCode
	 */
	private void handleError(int errorCode)
	{
		// For tag 201, updateEmptyState(101) shows the empty view if the list is empty. For tag
		// 202, it stops the footer loader and sets pageNum back to the last loaded page, e.g. a
		// failed page 3 returns it to 2.
		refreshLayout.refreshComplete();
		switch (errorCode)
		{
			case 201:
				ToastUtil.showToast(getBaseContext(), "");
				updateEmptyState(101);
				break;
			case 202:
				ToastUtil.showToast(getBaseContext(), "");
				listView.finishLoading();
				pageNum--;
				break;
		}
	}

	/**
	 * 更新空数据时的视图
	 * 
	 * @param stateCode
	 *            空状态界面
	 */
	public void updateEmptyState(int stateCode)
	{
		// 判断列表是否为空
		if (newsList.size() == 0)
		{
			// Code 100 comes from showNewsList. With an empty list and a connection the loading
			// view stays up. Any other code, or no connection, shows the empty view instead. A
			// non-empty list hides both views.
			if (stateCode == 100 && NetworkUtil.getInstance().isConnected())
			{
				loadingView.setVisibility(View.VISIBLE);
				emptyView.setVisibility(View.GONE);
			}
			else
			{
				emptyView.setVisibility(View.VISIBLE);
				loadingView.setVisibility(View.GONE);
			}
		}
		else
		{
			loadingView.setVisibility(View.GONE);
			emptyView.setVisibility(View.GONE);
		}
	}

	@Override
	public void onDataLoaded(int requestCodeTag, Object result)
	{
		// The refresh indicator is stopped for every tag before the result is applied.
		refreshLayout.refreshComplete();
		switch (requestCodeTag)
		{
			case 201:
			{
				// 刷新新闻列表
				ArrayList<NewsAndActivityBean> dataList = (ArrayList<NewsAndActivityBean>) result;
				showNewsList(dataList);
				// A non-empty first page replaces the cache entry for the city, and an empty one
				// removes it, so a later start finds no stale entry.
				if (dataList.size() > 0)
				{
					SerialCache.putObject(context, (ArrayList<NewsAndActivityBean>) result,
							"2.1_" + userSession.getCityId());

				}
				else
				{
					SerialCache.removeObject(context, "2.1_" + userSession.getCityId());
				}
				// Fewer items than the 10 requested through numPerPage means this is the last
				// page; for example, 7 items turns hasMore off while exactly 10 keeps it on.
				if (dataList.size() < Integer.parseInt("10"))
				{
					listView.setHasMore(false);
				}
				else
				{
					listView.setHasMore(true);
				}
				listView.finishLoading();
			}
				break;
			case 202:
			{
				ArrayList<NewsAndActivityBean> dataList = (ArrayList<NewsAndActivityBean>) result;
				// Later pages are appended but not cached, so only page 1 is kept in SerialCache.
				newsList.addAll(dataList);
				adapter.notifyDataSetChanged();
				listView.finishLoading();
				if (dataList.size() < Integer.parseInt("10"))
				{
					listView.setHasMore(false);
				}
				else
				{
					listView.setHasMore(true);
				}
			}
				break;
		}
	}

	@Override
	public void onRequestError(int requestCodeTag)
	{
		handleError(requestCodeTag);
	}

	@Override
	public void onEmptyData(int requestCodeTag)
	{
		// An empty reply is handled exactly like a failed request.
		handleError(requestCodeTag);
	}

	@Override
	public void onClick(View view)
	{
		switch (view.getId())
		{
			case R.id.common_title_bar_back:
				finish();
				break;
			// Both refresh buttons start the pull-to-refresh animation through the layout rather
			// than calling loadPage directly.
			case R.id.fuwuka_refresh:
			case R.id.fuwu_refresh:
			{
				// 下拉刷新
				refreshLayout.autoRefresh();
				break;
			}
			case R.id.to_top:
				// 顶部按钮,回到顶部
				listView.smoothScrollToPosition(0);
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_fuwukainfo);
		context = getApplicationContext();
		// loadPage reads the city id from this session to build the cache key.
		userSession = Preferences.getInstance(context);
		try
		{
			// The request parameters are built once, before initViews schedules the first load.
			// infoType becomes the string 2.1 and numPerPage is 10, which matches the size check
			// in onDataLoaded.
			requestParams = new CommonParams(context).toJson();
			requestParams.put("infoType", 2.1 + "");
			requestParams.put("numPerPage", "10");

		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}
		initViews();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		// 跳转到详情页面。
		if (position < newsList.size())
		{
			Intent intent = new Intent(context, WebViewActivity.class);
			intent.putExtra("WEB_TITLE", getResources().getString(R.string.server_detail));
			if (!TextUtils.isEmpty(newsList.get(position).getUrl()))
			{
				intent.putExtra("WEB_URL", newsList.get(position).getUrl());
			}
			else
			{
				intent.putExtra("WEB_CONTENT", newsList.get(position).getContent());
			}
			startActivity(intent);
		}
	}
}
