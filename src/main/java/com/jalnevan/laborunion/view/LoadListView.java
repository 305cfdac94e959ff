/*
 * ListView with a loading footer and a "no more" footer for paged loading. onScroll records the
 * visible range and shows or hides the footers. onScrollStateChanged calls loadListener once
 * scrolling stops at the end of a list longer than a screen. loading then stays set until the
 * caller calls finishLoading, and setHasMore(false) stops further loads and lets the no-more
 * footer appear.
 */
package com.jalnevan.laborunion.view;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.jalnevan.laborunion.R;
import com.jalnevan.laborunion.util.CommonUtils;
import com.jalnevan.laborunion.view.listview.ListViewHelper;
import com.jalnevan.laborunion.view.listview.TransitionEffect;

public class LoadListView extends ListView implements OnScrollListener
{
	/**
	 * loadListener is the ActionListener used for paging, and topPositionListener is told about
	 * the top position.
	 */
	ActionListener loadListener;
	TopPositionListener topPositionListener;
	int scrollState;
	private boolean hasMore = true;
	private boolean topVisible = true;
	private TextView noMoreText;
	private LinearLayout noMoreLayout;
	private int firstVisibleItem;
	protected LayoutInflater inflater;
	private int totalItemCount;
	private int lastVisiblePosition;
	private boolean loading;
	private LinearLayout loadingLayout;
	/**
	 * Overwritten with the visible row count on every onScroll, so a value from setTrigger only
	 * holds until the next scroll.
	 */
	private int triggerCount = 6;
	/**
	 * Subtracted from the reported count, so the stored total covers adapter rows and footers
	 * only.
	 */
	private int headerCount = 0;
	private boolean showNoMore = true;

	private ListViewHelper listViewHelper;

	public LoadListView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		initFooters(context);
	}

	public LoadListView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		initFooters(context);
	}

	public LoadListView(Context context)
	{
		super(context);
		initFooters(context);
	}

	/**
	 * Fades and shrinks the view from 1 through 0.3 to 0 over 300 ms. A view that is already gone
	 * is left alone, and below API 11 it is hidden at once.
	 */
	@SuppressLint("NewApi")
	private void hideWithAnimation(View v)
	{
		if (v.getVisibility() != View.GONE)
		{
			if (CommonUtils.isSdkAtLeast11())
			{
				ObjectAnimator fadeOut = ObjectAnimator.ofFloat(v, "alpha", 1,
						0.3f, 0);
				ObjectAnimator shrinkY = ObjectAnimator.ofFloat(v, "scaleY", 1,
						0.3f, 0);
				ObjectAnimator shrinkX = ObjectAnimator.ofFloat(v, "scaleX", 1,
						0.3f, 0);
				fadeOut.setDuration(300);
				shrinkY.setDuration(300);
				shrinkX.setDuration(300);
				shrinkY.addListener(new LoadListViewHideListener(this, v));
				AnimatorSet animatorSet = new AnimatorSet();
				animatorSet.play(fadeOut).with(shrinkY).with(shrinkX);
				animatorSet.start();
			}
			else
			{
				v.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Must be called when a load started by loadListener completes; until then loading stays true
	 * and no further load is triggered.
	 */
	public void finishLoading()
	{
		hideWithAnimation(loadingLayout);
		loading = false;
	}

	protected void initFooters(Context context)
	{
		inflater = LayoutInflater.from(context);
		View noMoreFooter = inflater.inflate(R.layout.footer_no_more, null);
		noMoreText = (TextView) noMoreFooter.findViewById(R.id.noMoreText);
		View loadingFooter = inflater.inflate(R.layout.footer_loading, null);
		loadingLayout = (LinearLayout) loadingFooter.findViewById(R.id.loadingLayout);

		noMoreLayout = (LinearLayout) noMoreFooter.findViewById(R.id.noMoreLayout);

		loadingLayout.setVisibility(GONE);
		noMoreLayout.setVisibility(GONE);
		this.addFooterView(noMoreFooter);
		this.addFooterView(loadingFooter);
		// During construction listViewHelper is still null, so this view is registered with
		// ListView itself.
		setOnScrollListener(this);

	}

	/**
	 * More data hides the no-more footer, and also the loading footer when the list is shorter
	 * than triggerCount; false leaves both footers for onScroll to update.
	 */
	public void setHasMore(boolean more)
	{
		hasMore = more;
		if (more && totalItemCount < triggerCount)
			loadingLayout.setVisibility(GONE);
		if (more)
		{
			hideNoMoreFooter();
		}
	}

	@Override
	public void addHeaderView(View v)
	{
		super.addHeaderView(v);
		headerCount = getHeaderViewsCount();
	}

	public void hideNoMoreFooter()
	{
		noMoreLayout.setVisibility(GONE);
	}

	public void setShowNoMore(boolean show)
	{
		showNoMore = show;
	}

	/**
	 * Asks the listViewHelper, if any, to refresh.
	 */
	public void refreshHelper()
	{
		if (listViewHelper != null)
			listViewHelper.refresh();
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount)
	{
		// Example: first 16, 6 visible and 22 reported with one header give lastVisiblePosition 22
		// and a stored total of 21.
		triggerCount = visibleItemCount;
		lastVisiblePosition = firstVisibleItem + visibleItemCount;
		this.totalItemCount = totalItemCount - headerCount;

		this.firstVisibleItem = firstVisibleItem;

		// onLeaveTop fires once each time the first visible item reaches 2 or more. onNearTop
		// fires on every scroll callback while it is below 2.
		if (this.totalItemCount > triggerCount)
		{
			if (firstVisibleItem >= 2 && topVisible)
			{
				topVisible = false;
				if(topPositionListener!=null){
					topPositionListener.onLeaveTop();
				}
			}
			else if (firstVisibleItem < 2)
			{
				topVisible = true;
				if(topPositionListener!=null){
					topPositionListener.onNearTop();
				}
			}
		}
		
		// This test uses the callback's count, which still includes headers; with the example
		// above 22 <= 22 and 22 > 6, so the loading footer is shown unless a load is running.
		if (hasMore && totalItemCount <= lastVisiblePosition
				&& totalItemCount > triggerCount)
		{
			
			if (!loading)
			{
				if (loadingLayout.getVisibility() == GONE)
					loadingLayout.setVisibility(VISIBLE);
				if (showNoMore && noMoreLayout.getVisibility() == VISIBLE)
					noMoreLayout.setVisibility(GONE);
			}
		}
		else if (showNoMore && totalItemCount == lastVisiblePosition
				&& totalItemCount > triggerCount)
		{
			// Reached only when hasMore is false, because with more data an exact end match takes
			// the branch above; the footer appears only while the loading footer is hidden.
			if (loadingLayout.getVisibility() == GONE)
				noMoreLayout.setVisibility(VISIBLE);
		}
		else if (showNoMore && totalItemCount < triggerCount)
		{
			// A list shorter than a screen never shows the no-more footer.
			if (noMoreLayout.getVisibility() == VISIBLE)
				noMoreLayout.setVisibility(GONE);
		}

	}

	/**
	 * Fires only when scrolling settles to idle at the end of a long list, using the header-free
	 * total, e.g. 21 <= 22. loading is set before the callback, so later idle events cannot start
	 * a second load.
	 */
	@SuppressLint("NewApi")
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState)
	{
		this.scrollState = scrollState;
		if (hasMore && totalItemCount <= lastVisiblePosition
				&& totalItemCount > triggerCount
				&& scrollState == OnScrollListener.SCROLL_STATE_IDLE && !loading)
		{
			loading = true;

			if (loadListener != null)
			{
				loadListener.onAction();
			}
		}

	}

	/**
	 * No-argument overload with an empty body; the scroll callback is the two-argument version.
	 */
	public void onScrollStateChanged()
	{

	}

	public void setTopPositionListener(TopPositionListener topPositionListener)
	{
		this.topPositionListener = topPositionListener;
	}

	public void setLoadListener(ActionListener loadListener)
	{
		this.loadListener = loadListener;
	}

	/**
	 * Set the animation's velocity.
	 */
	public void setMaxAnimationVelocity(int velocity)
	{
		if (listViewHelper != null)
		{
			listViewHelper.setMaxAnimationVelocity(velocity);
		}
	}

	/**
	 * set the hint text of the "no more" footer.
	 */
	public void setNoMoreHint(int id)
	{
		noMoreText.setText(id);
	}

	/**
	 * set the hint text of the "no more" footer.
	 */
	public void setNoMoreHint(String hint)
	{
		noMoreText.setText(hint);
	}

	/**
	 * With a helper the listener goes to it; otherwise it goes to ListView, where any new listener
	 * replaces this view, and the paging and top callbacks stop.
	 */
	@Override
	public final void setOnScrollListener(OnScrollListener l)
	{
		if (listViewHelper != null)
		{
			listViewHelper.setOnScrollListener(l);
		}
		else
		{
			super.setOnScrollListener(l);
		}
	}

	/**
	 * Set whether item animation should only apply to flings.
	 *
	 * @param animateFling true to animate fling velocity, false otherwise
	 */
	public void setShouldOnlyAnimateFling(boolean animateFling)
	{
		if (listViewHelper != null)
		{
			listViewHelper.setShouldOnlyAnimateFling(animateFling);
		}
	}

	/**
	 * Has no effect.
	 */
	public void setShouldOnlyAnimateNewItems(boolean shouldOnlyAnimateNewItems)
	{
	}

	/**
	 * Set whether to enable ListView to emulate as a GridView.
	 * Child clipping is disabled while this is enabled.
	 *
	 * @param simulateGridWithList true if you want to use ListView like a GridView, false otherwise.
	 */
	public void setSimulateGridWithList(boolean simulateGridWithList)
	{
		if (listViewHelper != null)
		{
			listViewHelper.setSimulateGridWithList(simulateGridWithList);
			setClipChildren(!simulateGridWithList);
		}
	}

	/**
	 * Set the transition effect.
	 */
	public void setTransitionEffect(TransitionEffect transitionEffect)
	{
		if (listViewHelper != null)
		{
			listViewHelper.setTransitionEffect(transitionEffect);
		}
	}

	/**
	 * Set the trigger value of when to load the next item
	 */
	public void setTrigger(int trigger)
	{
		this.triggerCount = trigger;

	}

	/**
	 * Far from the target, jumps to four rows past it and smooth-scrolls only the rest; e.g.
	 * position 0, 50 items and first visible 30 select 4, then scroll to 0. Otherwise it jumps
	 * directly.
	 */
	@Override
	public void smoothScrollToPosition(int position)
	{
		if (getAdapter().getCount() > position + 4
				&& getFirstVisiblePosition() > 4)
		{
			setSelection(position + 4);
			super.smoothScrollToPosition(position);
		}
		else
		{
			setSelection(position);
		}
	}
}
