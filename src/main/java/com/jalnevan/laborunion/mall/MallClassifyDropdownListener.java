/*
 * Turns a dropdown pick into a category-and-sort pair and passes it to the classify activity,
 * together with the menu type.
 */
package com.jalnevan.laborunion.mall;

import android.view.View;

import com.jalnevan.laborunion.view.dropdownmenu.DropDownMenuListener;

/**
 * 顶部菜单被选中时，选择具体品类或排序规则。
 */
class MallClassifyDropdownListener implements DropDownMenuListener {
    final MallClassifyActivity activity;

    MallClassifyDropdownListener(MallClassifyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(View anchor, int position, int type) {
        // The dimension that was not picked keeps its current value: type 1 with position 2 keeps
        // the current category and sets sort to 2.
        int category = activity.selectedCategoryIndex;
        int sort = activity.sortType;
        switch (type) {
            case 0:
                category = position;
                break;
            case 1:
                sort = position;
                break;
            // Any type other than 0 or 1 returns without notifying the activity.
            default:
                return;
        }
        activity.onMenuSelected(category, sort, type);
    }
}
