/*
 * Applies the visibility that LoadingView stores in its field before posting, so one instance
 * serves every delayed hide.
 */
package com.jalnevan.laborunion.view.loading;

/**
 * Hides a LoadingView once its minimum time is over.
 */
class LoadingHideRunnable implements Runnable {

    final LoadingView loadingView;

    int visibility;

    LoadingHideRunnable(LoadingView loadingView) {
        this.loadingView = loadingView;
    }

    @Override
    public void run() {
        loadingView.setVisibility(visibility);
    }
}
