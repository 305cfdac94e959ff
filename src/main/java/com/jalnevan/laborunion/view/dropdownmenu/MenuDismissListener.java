/*
 * Relays any PopupWindow dismissal to the menu's onMenuClosed, so every way of closing reaches one
 * handler.
 */
package com.jalnevan.laborunion.view.dropdownmenu;

import android.widget.PopupWindow;

class MenuDismissListener implements PopupWindow.OnDismissListener {

    final DropDownMenu menu;

    MenuDismissListener(DropDownMenu menu) {
        this.menu = menu;
    }

    @Override
    public void onDismiss() {
        menu.onMenuClosed();
    }
}
