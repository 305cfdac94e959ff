package com.jalnevan.laborunion.view.wheel;

/**
 * Receives scroll-state changes reported by a NumberPicker.
 */
public interface OnScrollListener {

    /**
     * Callback invoked while the number picker scroll state has changed.
     *
     * @param picker The view whose scroll state is being reported.
     * @param scrollState The current scroll state.
     */
    public void onScrollStateChanged(NumberPicker picker, int scrollState);
}
