/*
 * Page fragment for one flash-sale session: it reads the session and its product list from its
 * arguments, shows them with a countdown header, and moves through the upcoming, running and ended
 * states as the activity pushes server-time ticks. Views must be bound before the arguments are
 * read, because the empty-state and header code use them. onDataUpdated takes newer data only for
 * the same session, and item clicks open the product details with the session's timing.
 */
package com.jalnevan.laborunion.mall;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.jalnevan.laborunion.R;
import com.jalnevan.laborunion.adapter.ProductAdapter;
import com.jalnevan.laborunion.bean.mall.product.ProductBean;
import com.jalnevan.laborunion.bean.seck_kill.SeckKillListBean;
import com.jalnevan.laborunion.core.BaseFragment;
import com.jalnevan.laborunion.util.CommonUtils;
import com.jalnevan.laborunion.util.NetworkUtil;
import com.jalnevan.laborunion.view.LoadListView;
import com.jalnevan.laborunion.view.TopView;

public class SecKillListFragment extends BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener, SecKillTimeListener {

	/**
	 * Shown when the session has no products and the network is up.
	 */
	private View emptyView;
	/**
	 * Shown when there are no arguments, or when the list is empty while offline.
	 */
	private View errorView;
	/**
	 * Package-visible so FragmentListStateListener can show or hide it.
	 */
	TopView topView;
	private LoadListView listView;
	private ProductAdapter adapter;

	private View countdownLayout;
	private TextView hourText;
	private TextView minuteText;
	private TextView secondText;
	private TextView statusText;

	/**
	 * May be null, in which case no adapter is set and ticks are ignored.
	 */
	private SeckKillListBean secKillList;
	/**
	 * Starts at DEFAULT_STATE, which is none of the tick states, so the first tick always makes a
	 * transition and sets up the labels.
	 */
	private int state = DEFAULT_STATE;
	/**
	 * Last server time received, passed on to the details screen on item clicks.
	 */
	private long serverTime;

	/**
	 * Page index from the arguments, or -1 if none was given.
	 */
	private int position;

	private void loadArguments() {
		Bundle args = getArguments();
		if (args != null) {
			// Without a stored time the device clock is the fallback.
			serverTime = args.getLong(CURRENT_TIME_KEY, System.currentTimeMillis());
			position = args.getInt(POSITION_KEY, -1);
			secKillList = (SeckKillListBean) args.getSerializable(FRAGMENT_KEY);
			// A missing session, a null list or an empty list all count as empty (100); having no
			// arguments at all is 101.
			if (secKillList == null || secKillList.getProductList() == null || secKillList.getProductList().isEmpty()) {
				updateEmptyState(100);
			}
		} else {
			updateEmptyState(101);
		}
		// The header is added whatever the data is, but setupAdapter then skips a null session.
		initHeader();
	}

	private void initHeader() {
		// Passing listView as parent with attach false gives the header list layout params; it
		// must be added before setAdapter, which older ListView versions require.
		View headerView = LayoutInflater.from(context).inflate(R.layout.mall_classify_header, listView, false);
		countdownLayout = headerView.findViewById(R.id.mall_classify_countdown_layout);
		hourText = (TextView) countdownLayout.findViewById(R.id.mall_classify_header_hour);
		minuteText = (TextView) countdownLayout.findViewById(R.id.mall_classify_header_minute);
		secondText = (TextView) countdownLayout.findViewById(R.id.mall_classify_header_second);
		statusText = (TextView) countdownLayout.findViewById(R.id.mall_classify_header_status);
		listView.addHeaderView(headerView);
		setupAdapter();
	}

	private void setupAdapter() {
		if (secKillList != null) {
			// The current state becomes the adapter's first display mode; later transitions change
			// it through setDisplayMode.
			adapter = new ProductAdapter(secKillList.getProductList(), context, state);
			listView.setAdapter(adapter);
			listView.setOnItemClickListener(this);
		}
	}

	/**
	 * Data goes in the arguments Bundle, so the fragment can rebuild itself from it when
	 * recreated.
	 */
	public static SecKillListFragment newInstance(long currentTime, SeckKillListBean secKillList, int position) {
		final SecKillListFragment fragment = new SecKillListFragment();
		final Bundle args = new Bundle();
		args.putSerializable(FRAGMENT_KEY, secKillList);
		args.putInt(POSITION_KEY, position);
		args.putLong(CURRENT_TIME_KEY, currentTime);
		fragment.setArguments(args);
		return fragment;
	}

	private void bindViews(View view) {
		emptyView = view.findViewById(R.id.layout_empty);
		errorView = view.findViewById(R.id.layout_error);
		emptyView.findViewById(R.id.layout_none_btn).setOnClickListener(this);
		errorView.findViewById(R.id.layout_back_btn).setOnClickListener(this);

		((TextView) emptyView.findViewById(R.id.layout_notice_text)).setText("暂无秒杀商品\n更多精彩敬请期待");
		((TextView) errorView.findViewById(R.id.layout_error_text)).setText("");

		topView = (TopView) view.findViewById(R.id.layout_top);
		topView.setOnClickListener(this);

		listView = (LoadListView) view.findViewById(R.id.layout_list);
		listView.setTopPositionListener(new FragmentListStateListener(this));
		// The whole list comes from the arguments, so no further pages are loaded.
		listView.setHasMore(false);
		// Hint shown at the list's end, saying there are no more flash-sale products.
		listView.setNoMoreHint("没有更多秒杀商品了");
	}

	private void onLoadStateChanged(int state) {

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View root = inflater.inflate(R.layout.mall_classify_list, container, false);
		bindViews(root);
		// This order matters: bindViews sets listView and the empty and error views before
		// loadArguments uses them.
		loadArguments();
		return root;
	}

	@Override
	public void onResponseData(int flag, Object value) {
	}

	@Override
	public void onTimeTick(long time) {
		if (secKillList != null) {
			serverTime = time;
			// Once ended, ticks only keep the countdown hidden; only onDataUpdated moves the state
			// out of NONE.
			if (state == NONE_STATE) {
				if (countdownLayout.getVisibility() == View.VISIBLE) {
					countdownLayout.setVisibility(View.GONE);
				}
			} else {
				long startTime = secKillList.getStarTime();
				// Duration is in minutes: a 30-minute session ends 1,800,000 ms after its start.
				long endTime = startTime + secKillList.getDuration() * 60000;
				// Each branch runs only when the state actually changes, so the labels and adapter
				// mode update once per transition; at exactly endTime no branch matches and the
				// state stays as it was.
				if (state != NONE_STATE && serverTime > endTime) {
					state = NONE_STATE;
					countdownLayout.setVisibility(View.GONE);
					// Status text meaning the sale has ended.
					statusText.setText("已经结束");
					adapter.setDisplayMode(state);
				} else if (state != BEGIN_STATE && serverTime >= secKillList.getStarTime() && serverTime < endTime) {
					state = BEGIN_STATE;
					countdownLayout.setVisibility(View.VISIBLE);
					// Status text meaning time left until the end.
					statusText.setText("距结束");
					adapter.setDisplayMode(state);
				} else if (state != NEXT_STATE && serverTime < secKillList.getStarTime()) {
					state = NEXT_STATE;
					countdownLayout.setVisibility(View.VISIBLE);
					// Status text meaning time left until the start.
					statusText.setText("距开始");
					adapter.setDisplayMode(state);
				}
				String clockText = "";
				if (state != NONE_STATE) {
					if (state == BEGIN_STATE) {
						clockText = CommonUtils.formatClockTime(endTime - serverTime);
					} else if (state == NEXT_STATE) {
						clockText = CommonUtils.formatClockTime(secKillList.getStarTime() - serverTime);
					}
				}
				// Only text that splits into exactly three parts updates the digits; the empty
				// string of the ended state splits into one part, so the last digits stay shown.
				String[] clockTimes = clockText.split(":");
				if (clockTimes.length == 3) {
					hourText.setText(clockTimes[0]);
					minuteText.setText(clockTimes[1]);
					secondText.setText(clockTimes[2]);
				}
			}
		}
	}

	@Override
	public void onDataUpdated(SeckKillListBean data, long serverTime) {
		// Data is accepted only for the same session start and the same product count; anything
		// else is dropped.
		if (secKillList != null && data != null && data.getStarTime() == secKillList.getStarTime() && data.getProductList().size() == secKillList.getProductList().size()) {
			// 3 is none of BEGIN, NEXT or NONE, so the next tick goes through whichever transition
			// applies and sets the status text and display mode again, even after the sale has
			// ended.
			state = 3;
			// This tick still reads the old session, which has the same start time.
			onTimeTick(serverTime);
			secKillList = data;
			// If there was no adapter before (no session at start), one is built now; otherwise
			// only its products are replaced.
			if (listView.getAdapter() == null) {
				setupAdapter();
			} else {
				adapter.setProducts(data.getProductList());
			}
		}
	}

	@Override
	public int getPosition() {
		return position;
	}

	@Override
	public void onRequestTimeout(int timeType) {
		onLoadStateChanged(timeType);
	}

	@Override
	public void onEmptyResult(int emptyType) {
		onLoadStateChanged(emptyType);
	}

	/**
	 * A non-empty product list always hides both overlays, whatever the type; e.g. 100 while
	 * offline, or 101, shows the error view.
	 */
	public void updateEmptyState(int emptyType) {
		if (secKillList != null && secKillList.getProductList() != null && !secKillList.getProductList().isEmpty()) {
			emptyView.setVisibility(View.GONE);
			errorView.setVisibility(View.GONE);
		} else if (emptyType == 100 && NetworkUtil.getInstance().isConnected()) {
			emptyView.setVisibility(View.VISIBLE);
			errorView.setVisibility(View.GONE);
		} else {
			errorView.setVisibility(View.VISIBLE);
			emptyView.setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.layout_top:
			// The top view scrolls the list back to its first row.
			listView.smoothScrollToPosition(0);
			break;
		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// getAdapter returns the header-wrapping adapter, so its position includes the header row;
		// a header click returns null and is skipped.
		final ProductBean product = (ProductBean) listView.getAdapter().getItem(position);
		if (product != null) {
			Intent intent = new Intent(context, MallDetails.class);
			intent.putExtra(STATE_KEY, state);
			intent.putExtra(START_TIME_KEY, secKillList.getStarTime());
			// 60000L keeps the end-time sum in long arithmetic.
			intent.putExtra(END_TIME_KEY, secKillList.getStarTime() + secKillList.getDuration() * 60000L);
			intent.putExtra(SERVER_TIME_KEY, serverTime);
			intent.putExtra(OBJECT_KEY, product);
			context.startActivity(intent);
		}
	}

	/**
	 * Bundle and Intent keys; the intent keys must match what MallDetails reads.
	 */
	private static final String FRAGMENT_KEY = "SecKillProductFragment";
	private static final String POSITION_KEY = "POSITION_KEY";
	private static final String STATE_KEY = "STATE_KEY";
	private static final String START_TIME_KEY = "START_TIME_KEY";
	private static final String END_TIME_KEY = "END_TIME_KEY";
	private static final String SERVER_TIME_KEY = "SERVER_TIME_KEY";
	private static final String OBJECT_KEY = "OBJECT_KEY";
	private static final String CURRENT_TIME_KEY = "CURRENT_TIME_KEY";

	/**
	 * Display states passed to ProductAdapter: running, upcoming, ended, and the initial value
	 * before any tick.
	 */
	private static final int BEGIN_STATE = 0;
	private static final int NEXT_STATE = 1;
	private static final int NONE_STATE = -1;
	private static final int DEFAULT_STATE = -2;
}
