/*
 * Vertical LinearLayout holding a row of title cells; a tap on a cell opens that column's items in
 * a full-screen PopupWindow under the menu. DropDownListAdapter draws the rows from itemsOf and
 * selectedRows, a pick goes through onItemPicked, and every dismissal ends in onMenuClosed, which
 * resets openColumn and the title styles. setDefaultMenuTitle, setmMenuCount and setShowDivider
 * rebuild the cells, while style setters only restyle them. Most list styles are read when a list
 * opens, so change them before opening.
 */
package com.jalnevan.laborunion.view.dropdownmenu;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of menu titles. A tap on a title opens that column's list under the row; picking an item
 * makes it the column's title, tells the DropDownMenuListener (row, column) and closes the list.
 * Each close is told to the DropdownCloseListener.
 */
public class DropDownMenu extends LinearLayout {

    /**
     * About 10% black (alpha 0x1A), used for the title dividers and the list dividers.
     */
    private static final int DIVIDER_COLOR = 0x1A000000;
    /**
     * About 53% black (alpha 0x88), dimming the screen below an open list.
     */
    private static final int MASK_COLOR = 0x88000000;

    /**
     * Column count; 0 or less falls back to the number of default titles.
     */
    private int mMenuCount;
    /**
     * Most list rows shown before the list scrolls; 0 or less removes the limit.
     */
    private int mShowCount = 5;
    private boolean showCheck;
    private boolean showDivider;
    private boolean left;
    private int mMenuTitleTextSize = 14;
    private int mMenuTitleTextColor = Color.DKGRAY;
    private int mMenuListTextSize = 15;
    private int mMenuListTextColor = Color.BLACK;
    private int mMenuBackColor = Color.WHITE;
    private int mMenuPressedBackColor = Color.WHITE;
    private int mMenuPressedTitleTextColor = Color.RED;
    private int mMenuListBackColor = Color.WHITE;
    private int mMenuListSelectorRes;
    private int mCheckIcon;
    private int mUpArrow;
    private int mDownArrow;
    private int mArrowMarginTitle;

    private String[] defaultTitles = new String[0];
    /**
     * Index i holds column i's items. A missing or null entry reads as empty.
     */
    private List<String[]> mMenuItems = new ArrayList<String[]>();

    /**
     * Picked row of each column; -1 while nothing was picked.
     */
    int[] selectedRows = new int[0];

    /**
     * Column whose list is open, or -1.
     */
    int openColumn = -1;

    DropDownMenuListener menuSelectedListener;
    DropdownCloseListener closeListener;

    private LinearLayout titleRow;
    private final List<TextView> titleViews = new ArrayList<TextView>();
    private final List<ImageView> arrowViews = new ArrayList<ImageView>();
    private final List<View> titleCells = new ArrayList<View>();

    PopupWindow popupWindow;
    ListView listView;
    DropDownListAdapter listAdapter;

    public DropDownMenu(Context context) {
        this(context, null);
    }

    public DropDownMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        titleRow = new LinearLayout(context);
        titleRow.setOrientation(HORIZONTAL);
        // The title row is 40dp high; the popup is anchored below the whole menu view.
        addView(titleRow, new LayoutParams(LayoutParams.MATCH_PARENT, dp(40)));
    }

    int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
            getResources().getDisplayMetrics());
    }

    private int columnCount() {
        return mMenuCount > 0 ? mMenuCount : defaultTitles.length;
    }

    /**
     * Builds one title cell per column, with the default titles.
     */
    private void buildTitles() {
        titleRow.removeAllViews();
        titleViews.clear();
        arrowViews.clear();
        titleCells.clear();
        int count = columnCount();
        // Resizing keeps existing picks and marks new columns as −1: old [2] with count 3 becomes
        // [2, −1, −1].
        if (selectedRows.length != count) {
            int[] rows = new int[count];
            for (int i = 0; i < count; i++) {
                rows[i] = i < selectedRows.length ? selectedRows[i] : -1;
            }
            selectedRows = rows;
        }
        for (int i = 0; i < count; i++) {
            // Dividers go only between cells, so n columns get n−1 dividers.
            if (i > 0 && showDivider) {
                View divider = new View(getContext());
                divider.setBackgroundColor(DIVIDER_COLOR);
                LayoutParams lp = new LayoutParams(1, LayoutParams.MATCH_PARENT);
                lp.topMargin = dp(10);
                lp.bottomMargin = dp(10);
                titleRow.addView(divider, lp);
            }
            LinearLayout cell = new LinearLayout(getContext());
            cell.setOrientation(HORIZONTAL);
            cell.setPadding(dp(10), 0, dp(10), 0);
            TextView title = new TextView(getContext());
            title.setSingleLine(true);
            // A column with no default title gets an empty title text.
            title.setText(i < defaultTitles.length ? defaultTitles[i] : "");
            cell.addView(title, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            ImageView arrow = new ImageView(getContext());
            cell.addView(arrow, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            // Each cell listener keeps its column index i.
            cell.setOnClickListener(new TitleClickListener(this, i));
            titleRow.addView(cell, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
            titleViews.add(title);
            arrowViews.add(arrow);
            titleCells.add(cell);
        }
        // The new cells get the current colours, sizes and arrows.
        refreshTitles();
    }

    /**
     * Applies the current styles to the title cells; the open column shows the pressed style and
     * the up arrow.
     */
    private void refreshTitles() {
        // The whole menu's background follows mMenuBackColor; each cell sets its own below.
        setBackgroundColor(mMenuBackColor);
        for (int i = 0; i < titleCells.size(); i++) {
            boolean open = i == openColumn;
            LinearLayout cell = (LinearLayout) titleCells.get(i);
            cell.setGravity((left ? Gravity.LEFT : Gravity.CENTER_HORIZONTAL) | Gravity.CENTER_VERTICAL);
            cell.setBackgroundColor(open ? mMenuPressedBackColor : mMenuBackColor);
            TextView title = titleViews.get(i);
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, mMenuTitleTextSize);
            title.setTextColor(open ? mMenuPressedTitleTextColor : mMenuTitleTextColor);
            ImageView arrow = arrowViews.get(i);
            int arrowRes = open ? mUpArrow : mDownArrow;
            // A 0 resource leaves the arrow's current image, so no arrow shows until one is set.
            if (arrowRes != 0) {
                arrow.setImageResource(arrowRes);
            }
            ((LayoutParams) arrow.getLayoutParams()).leftMargin = mArrowMarginTitle;
        }
        titleRow.requestLayout();
    }

    /**
     * The items of a column; an empty list when none were set.
     */
    String[] itemsOf(int column) {
        // The stored array itself is returned, not a copy.
        if (column >= 0 && column < mMenuItems.size() && mMenuItems.get(column) != null) {
            return mMenuItems.get(column);
        }
        return new String[0];
    }

    /**
     * A tap on a title: closes the open list, and opens this column's list unless it was the open
     * one.
     */
    void onTitleClicked(int column) {
        // Read before closeMenu, because closing changes the open state.
        boolean wasOpen = column == openColumn;
        closeMenu();
        if (!wasOpen) {
            openMenu(column);
        }
    }

    private void openMenu(int column) {
        // Before the view is attached to a window, a tap opens nothing and openColumn stays
        // unchanged.
        if (getWindowToken() == null) {
            return;
        }
        openColumn = column;
        refreshTitles();

        // The popup's content is the list on top and the dimming mask filling the rest.
        LinearLayout content = new LinearLayout(getContext());
        content.setOrientation(VERTICAL);
        listView = new ListView(getContext());
        listView.setBackgroundColor(mMenuListBackColor);
        listView.setDivider(new ColorDrawable(DIVIDER_COLOR));
        listView.setDividerHeight(showDivider ? 1 : 0);
        if (mMenuListSelectorRes != 0) {
            listView.setSelector(mMenuListSelectorRes);
        }
        // A new list and adapter are built on each open, so style changes take effect on the next
        // open.
        listAdapter = new DropDownListAdapter(this, column);
        listView.setAdapter(listAdapter);
        listView.setOnItemClickListener(new MenuItemClickListener(this, column));
        // Example: 8 items with mShowCount 5 give 5 rows of 44dp + 1px divider each; the remaining
        // items scroll.
        int rows = Math.min(itemsOf(column).length, mShowCount > 0 ? mShowCount : Integer.MAX_VALUE);
        content.addView(listView, new LayoutParams(LayoutParams.MATCH_PARENT,
            rows * (rowHeight() + listView.getDividerHeight())));
        // The dimmed rest of the screen closes the list when tapped.
        View mask = new View(getContext());
        mask.setBackgroundColor(MASK_COLOR);
        mask.setOnClickListener(new MaskClickListener(this));
        content.addView(mask, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        // Full-screen and focusable, so the popup takes touch and key input while it is open.
        popupWindow = new PopupWindow(content, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(true);
        popupWindow.setOnDismissListener(new MenuDismissListener(this));
        // Shown below the menu view, so the title row stays visible and tappable above the list.
        popupWindow.showAsDropDown(this);
    }

    int rowHeight() {
        // Row height shared by the adapter's rows and the list height in openMenu.
        return dp(44);
    }

    /**
     * An item was picked: it becomes the title, the listener hears (row, column), the list closes.
     */
    void onItemPicked(View view, int row, int column) {
        // Bounds checks let a pick on a column or row that no longer exists skip the update
        // without failing.
        if (column < selectedRows.length) {
            selectedRows[column] = row;
        }
        String[] items = itemsOf(column);
        if (column < titleViews.size() && row < items.length) {
            titleViews.get(column).setText(items[row]);
        }
        // The listener runs before the list closes, while openColumn still names the picked
        // column.
        if (menuSelectedListener != null) {
            menuSelectedListener.onItemSelected(view, row, column);
        }
        closeMenu();
    }

    /**
     * Called when the popup has gone: restores the titles and tells the close listener.
     */
    void onMenuClosed() {
        // Resetting here covers every way the popup closes: a pick, a mask tap, a title tap or
        // closeMenu.
        openColumn = -1;
        popupWindow = null;
        refreshTitles();
        if (closeListener != null) {
            closeListener.onDismiss();
        }
    }

    public void closeMenu() {
        // Does nothing when no list is open.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    public void setDefaultMenuTitle(String[] titles) {
        // Null means no titles. The rebuild replaces every cell and keeps the picks in
        // selectedRows, but cells show the default titles again.
        defaultTitles = titles == null ? new String[0] : titles;
        buildTitles();
    }

    public void setmMenuItems(List<String[]> menuItems) {
        // The list is copied, but the item arrays are shared. An open list is not refreshed.
        mMenuItems = menuItems == null ? new ArrayList<String[]>() : new ArrayList<String[]>(menuItems);
    }

    /**
     * Replaces the items of one column; an open list of that column shows them at once.
     */
    public void updateMenuItems(int column, String[] items) {
        // Pads with empty columns: with 1 column stored and column 3 given, three empty arrays are
        // added.
        while (mMenuItems.size() <= column) {
            mMenuItems.add(new String[0]);
        }
        // Null items are stored as they are; itemsOf reads them as empty.
        mMenuItems.set(column, items);
        if (openColumn == column && listAdapter != null) {
            listAdapter.notifyDataSetChanged();
        }
    }

    public void setMenuSelectedListener(DropDownMenuListener listener) {
        this.menuSelectedListener = listener;
    }

    public void setOnCloseListener(DropdownCloseListener listener) {
        this.closeListener = listener;
    }

    /**
     * Rebuilds the cells; selectedRows is resized to the new count.
     */
    public void setmMenuCount(int menuCount) {
        this.mMenuCount = menuCount;
        buildTitles();
    }

    /**
     * Read only when a list opens.
     */
    public void setmShowCount(int showCount) {
        this.mShowCount = showCount;
    }

    /**
     * Applies to rows drawn from now on.
     */
    public void setShowCheck(boolean showCheck) {
        this.showCheck = showCheck;
    }

    boolean isShowCheck() {
        return showCheck;
    }

    public void setShowDivider(boolean showDivider) {
        this.showDivider = showDivider;
        buildTitles();
    }

    /**
     * Titles sit at the left of their cells instead of the centre.
     */
    public void setLeft(boolean left) {
        // Takes effect at once, through refreshTitles.
        this.left = left;
        refreshTitles();
    }

    public void setmMenuTitleTextSize(int size) {
        this.mMenuTitleTextSize = size;
        refreshTitles();
    }

    public void setmMenuTitleTextColor(int color) {
        this.mMenuTitleTextColor = color;
        refreshTitles();
    }

    /**
     * List text size and colour apply to rows drawn from now on.
     */
    public void setmMenuListTextSize(int size) {
        this.mMenuListTextSize = size;
    }

    int getMenuListTextSize() {
        return mMenuListTextSize;
    }

    public void setmMenuListTextColor(int color) {
        this.mMenuListTextColor = color;
    }

    int getMenuListTextColor() {
        return mMenuListTextColor;
    }

    public void setmMenuBackColor(int color) {
        this.mMenuBackColor = color;
        refreshTitles();
    }

    public void setmMenuPressedBackColor(int color) {
        this.mMenuPressedBackColor = color;
        refreshTitles();
    }

    public void setmMenuPressedTitleTextColor(int color) {
        this.mMenuPressedTitleTextColor = color;
        refreshTitles();
    }

    /**
     * Icon shown on the picked row; 0 shows no icon image.
     */
    public void setmCheckIcon(int res) {
        this.mCheckIcon = res;
    }

    int getCheckIcon() {
        return mCheckIcon;
    }

    public void setmUpArrow(int res) {
        this.mUpArrow = res;
        refreshTitles();
    }

    public void setmDownArrow(int res) {
        this.mDownArrow = res;
        refreshTitles();
    }

    /**
     * List background and selector apply from the next open.
     */
    public void setmMenuListBackColor(int color) {
        this.mMenuListBackColor = color;
    }

    public void setmMenuListSelectorRes(int res) {
        this.mMenuListSelectorRes = res;
    }

    /**
     * Space in pixels between the title text and its arrow.
     */
    public void setmArrowMarginTitle(int margin) {
        this.mArrowMarginTitle = margin;
        refreshTitles();
    }
}
