/*
 * Horizontal strip of tab views supplied by the caller and tied to a ViewPager. setViewPager
 * attaches an internal page listener, and setViews fills tabsContainer with equal-width tabs that
 * each get click and touch helpers. onDraw paints the indicator from currentPosition and
 * currentPositionOffset, then a full-width underline and the dividers between tabs. Calling
 * setViewPager before setViews lets setViews take the pager's current item as the selected tab.
 */
package com.jalnevan.laborunion.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import java.util.List;

/**
 * A row of tabs over a ViewPager. The tabs are the views given to setViews, one per page. A tap
 * on a tab selects its page; while the pager scrolls, the indicator slides between the tabs and
 * the row scrolls to keep the current tab in sight. The selected tab is marked selected.
 */
public class PagerSlidingTab extends HorizontalScrollView {

	ViewPager pager;

	/**
	 * Page the pager is scrolled from, with the fraction of the way to the next one.
	 */
	int currentPosition = 0;
	float currentPositionOffset = 0f;

	/**
	 * Index of the tab that updateTabStyles marks selected.
	 */
	int selectedPosition = 0;

	LinearLayout tabsContainer;

	ViewPager.OnPageChangeListener delegatePageListener;

	/**
	 * A single instance is created per strip and installed on every pager passed to setViewPager.
	 */
	private final TabPageChangeListener pageListener = new TabPageChangeListener(this);

	private final Paint rectPaint = new Paint();
	private final Paint dividerPaint = new Paint();

	/**
	 * ARGB colours: a solid indicator, and an underline and dividers at low alpha.
	 */
	private int indicatorColor = 0xFFE43838;
	private int underlineColor = 0x1A000000;
	private int dividerColor = 0x1A000000;
	private int indicatorHeight;
	private int underlineHeight;
	private int dividerPadding;
	private int dividerWidth;
	/**
	 * How far from the left edge the current tab is kept while scrolling.
	 */
	private int scrollOffset;
	/**
	 * Last position passed to scrollTo, so repeated calls for the same position do not scroll
	 * again.
	 */
	private int lastScrollX = 0;

	public PagerSlidingTab(Context context) {
		this(context, null);
	}

	public PagerSlidingTab(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Fill-viewport makes the tabs stretch to the strip's width when they are narrower than
		// it.
		setFillViewport(true);
		// Without this, the framework would skip onDraw for this ViewGroup and no indicator would
		// be drawn.
		setWillNotDraw(false);
		setHorizontalScrollBarEnabled(false);

		tabsContainer = new LinearLayout(context);
		tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
		tabsContainer.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		addView(tabsContainer);

		// All sizes are converted from dp to pixels once, at construction.
		indicatorHeight = dp(3);
		underlineHeight = dp(1);
		dividerPadding = dp(12);
		dividerWidth = dp(1);
		scrollOffset = dp(52);

		rectPaint.setAntiAlias(true);
		rectPaint.setStyle(Paint.Style.FILL);
		dividerPaint.setAntiAlias(true);
		dividerPaint.setStrokeWidth(dividerWidth);
	}

	private int dp(int value) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
				getResources().getDisplayMetrics());
	}

	/**
	 * Follows the pager's scrolling; set the tabs with setViews.
	 */
	public void setViewPager(ViewPager pager) {
		this.pager = pager;
		// The pager field is assigned before this check, so it stays set even when the exception
		// is thrown.
		if (pager.getAdapter() == null) {
			throw new IllegalStateException("ViewPager does not have adapter instance.");
		}
		// This replaces any page listener already set on the pager.
		pager.setOnPageChangeListener(pageListener);
	}

	/**
	 * Makes the given views the tabs, in page order.
	 */
	public void setViews(List<View> views) {
		tabsContainer.removeAllViews();
		for (int i = 0; i < views.size(); i++) {
			View tab = views.get(i);
			tab.setFocusable(true);
			// Each click listener keeps its tab's index i, which is also the page index.
			tab.setOnClickListener(new TabClickListener(this, i));
			tab.setOnTouchListener(new TabTouchListener(this));
			// Width 0 with weight 1 gives every tab an equal share of the strip.
			tabsContainer.addView(tab, i, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1.0f));
		}
		// Without a pager, selectedPosition keeps its previous value and no layout listener is
		// added.
		if (pager != null) {
			selectedPosition = pager.getCurrentItem();
			getViewTreeObserver().addOnGlobalLayoutListener(new TabLayoutListener(this));
		}
		updateTabStyles();
	}

	/**
	 * Marks the selected tab as selected and every other one as not.
	 */
	void updateTabStyles() {
		for (int i = 0; i < tabsContainer.getChildCount(); i++) {
			tabsContainer.getChildAt(i).setSelected(i == selectedPosition);
		}
	}

	/**
	 * Scrolls the row so the tab at position, moved on by offset pixels, sits scrollOffset from the
	 * left edge.
	 */
	void scrollToChild(int position, int offset) {
		// An out-of-range position is ignored instead of failing.
		if (tabsContainer.getChildCount() == 0 || position >= tabsContainer.getChildCount()) {
			return;
		}
		int newScrollX = tabsContainer.getChildAt(position).getLeft() + offset;
		// Only the first tab with no offset scrolls fully to 0. Any other tab lands scrollOffset
		// (52dp) from the left edge, for example left 400px − 52dp.
		if (position > 0 || offset > 0) {
			newScrollX -= scrollOffset;
		}
		if (newScrollX != lastScrollX) {
			lastScrollX = newScrollX;
			scrollTo(newScrollX, 0);
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int tabCount = tabsContainer.getChildCount();
		if (isInEditMode() || tabCount == 0) {
			return;
		}
		final int height = getHeight();

		// The indicator lies under the current tab and moves towards the next one by the offset.
		rectPaint.setColor(indicatorColor);
		// Math.min keeps a stale currentPosition from indexing past the last tab.
		View currentTab = tabsContainer.getChildAt(Math.min(currentPosition, tabCount - 1));
		float lineLeft = currentTab.getLeft();
		float lineRight = currentTab.getRight();
		if (currentPositionOffset > 0f && currentPosition < tabCount - 1) {
			View nextTab = tabsContainer.getChildAt(currentPosition + 1);
			// Linear interpolation: with offset 0.25, a current left of 0 and a next left of 200,
			// lineLeft is 50.
			lineLeft = currentPositionOffset * nextTab.getLeft() + (1f - currentPositionOffset) * lineLeft;
			lineRight = currentPositionOffset * nextTab.getRight() + (1f - currentPositionOffset) * lineRight;
		}
		// Math.max keeps the indicator's top inside the view when indicatorHeight is taller than
		// the view.
		canvas.drawRect(lineLeft, Math.max(0, height - indicatorHeight), lineRight, height, rectPaint);

		rectPaint.setColor(underlineColor);
		// The underline spans the whole container, including tabs scrolled out of sight.
		canvas.drawRect(0, height - underlineHeight, tabsContainer.getWidth(), height, rectPaint);

		dividerPaint.setColor(dividerColor);
		// tabCount−1 dividers, each at the right edge of every tab except the last.
		for (int i = 0; i < tabCount - 1; i++) {
			View tab = tabsContainer.getChildAt(i);
			canvas.drawLine(tab.getRight(), dividerPadding, tab.getRight(), height - dividerPadding, dividerPaint);
		}
	}

	/**
	 * Each setter redraws at once, because onDraw reads the fields on every frame.
	 */
	public void setIndicatorColor(int indicatorColor) {
		this.indicatorColor = indicatorColor;
		invalidate();
	}

	public void setIndicatorHeight(int indicatorLineHeightPx) {
		this.indicatorHeight = indicatorLineHeightPx;
		invalidate();
	}

	public void setUnderlineHeight(int underlineHeightPx) {
		this.underlineHeight = underlineHeightPx;
		invalidate();
	}

	public void setDividerColor(int dividerColor) {
		this.dividerColor = dividerColor;
		invalidate();
	}
}
