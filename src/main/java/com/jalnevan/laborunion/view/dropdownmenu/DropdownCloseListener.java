/*
 * One method without arguments, so callers learn nothing about why the list closed.
 */
package com.jalnevan.laborunion.view.dropdownmenu;

/**
 * Told each time an open drop-down list closes.
 */
public interface DropdownCloseListener {

    void onDismiss();
}
