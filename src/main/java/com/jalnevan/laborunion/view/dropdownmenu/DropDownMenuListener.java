package com.jalnevan.laborunion.view.dropdownmenu;

import android.view.View;

/**
 * Told when an item of a drop-down list is picked.
 */
public interface DropDownMenuListener {

    /**
     * @param view the picked row
     * @param row index of the item in the column's list
     * @param column index of the menu (title) the list belongs to
     */
    void onItemSelected(View view, int row, int column);
}
