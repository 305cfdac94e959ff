/*
 * Runnable posted 500 ms after view setup; it calls refresh(false), which goes straight to
 * loadProducts.
 */
package com.jalnevan.laborunion.home;

final class RefreshRunnable implements Runnable {
    final LifeFragment fragment;

    RefreshRunnable(LifeFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override public void run() {
        fragment.refresh(false);
    }
}
