/*
 * Runnable that closes its LifeFragment's drop-down menu; the fragment posts it 500 ms after a tab
 * click event.
 */
package com.jalnevan.laborunion.home;

final class CloseMenuRunnable implements Runnable {
    final LifeFragment fragment;

    CloseMenuRunnable(LifeFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.dropDownMenu.closeMenu();
    }
}
