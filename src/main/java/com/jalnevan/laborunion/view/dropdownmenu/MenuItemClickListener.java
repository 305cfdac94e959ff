/*
 * Turns an AdapterView item click into onItemPicked, adding the column fixed at construction, so
 * one instance per column list tells the menu which column the row came from.
 */
package com.jalnevan.laborunion.view.dropdownmenu;

import android.view.View;
import android.widget.AdapterView;

class MenuItemClickListener implements AdapterView.OnItemClickListener {

    final DropDownMenu menu;
    final int column;

    MenuItemClickListener(DropDownMenu menu, int column) {
        this.menu = menu;
        this.column = column;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        menu.onItemPicked(view, position, column);
    }
}
