/*
 * Adapter for the list DropDownMenu opens for one column. It reads the items, text style, check
 * settings and selectedRows from the menu on every getView, and builds each row in code as text
 * plus a check icon.
 */
package com.jalnevan.laborunion.view.dropdownmenu;

import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Rows of one column's list: the item text, and the check icon on the picked row.
 */
class DropDownListAdapter extends BaseAdapter {

    final DropDownMenu menu;
    /**
     * Fixed at creation; openMenu makes a new adapter for each column it opens.
     */
    final int column;

    DropDownListAdapter(DropDownMenu menu, int column) {
        this.menu = menu;
        this.column = column;
    }

    @Override
    public int getCount() {
        // itemsOf gives an empty array for a missing column, so the count is 0 rather than an
        // error.
        return menu.itemsOf(column).length;
    }

    @Override
    public Object getItem(int position) {
        return menu.itemsOf(column)[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled rows always come from this method, so the cast to LinearLayout holds.
        LinearLayout row = (LinearLayout) convertView;
        if (row == null) {
            row = new LinearLayout(parent.getContext());
            row.setOrientation(LinearLayout.HORIZONTAL);
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setPadding(menu.dp(16), 0, menu.dp(16), 0);
            row.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                menu.rowHeight()));
            TextView text = new TextView(parent.getContext());
            text.setSingleLine(true);
            // Weight 1 with width 0 lets the text take the free space and pushes the icon to the
            // right edge.
            row.addView(text, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
            row.addView(new ImageView(parent.getContext()), new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        }
        // The child order is fixed when the row is built: text at 0, icon at 1.
        TextView text = (TextView) row.getChildAt(0);
        text.setText(menu.itemsOf(column)[position]);
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, menu.getMenuListTextSize());
        text.setTextColor(menu.getMenuListTextColor());
        ImageView check = (ImageView) row.getChildAt(1);
        // An unpicked column holds −1, which never equals a position, so no row shows the check.
        boolean checked = menu.isShowCheck() && column < menu.selectedRows.length
            && menu.selectedRows[column] == position;
        // With no icon resource, a checked row keeps whatever image its recycled view had.
        // Visibility is still set below.
        if (checked && menu.getCheckIcon() != 0) {
            check.setImageResource(menu.getCheckIcon());
        }
        check.setVisibility(checked ? View.VISIBLE : View.GONE);
        return row;
    }
}
