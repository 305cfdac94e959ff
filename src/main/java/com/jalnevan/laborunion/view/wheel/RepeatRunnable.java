/*
 * Steps the picker by one in the direction set by setForward, then posts itself again after
 * longPressUpdateInterval. It keeps stepping for as long as it stays in the picker's queue.
 */
package com.jalnevan.laborunion.view.wheel;

class RepeatRunnable implements Runnable {

    final NumberPicker picker;

    private boolean forward;

    RepeatRunnable(NumberPicker picker) {
        this.picker = picker;
    }

    final void setForward(boolean forward) {
        this.forward = forward;
    }

    @Override
    public void run() {
        picker.changeValueByOne(forward);
        picker.postDelayed(this, picker.longPressUpdateInterval);
    }
}
