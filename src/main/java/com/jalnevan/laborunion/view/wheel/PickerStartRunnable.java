/*
 * When run, shows the picker's soft keyboard and then sets the picker's ignoreMoveEvents flag.
 */
package com.jalnevan.laborunion.view.wheel;

/**
 * Command for beginning soft-input mode.
 */
class PickerStartRunnable implements Runnable {

    final NumberPicker picker;

    PickerStartRunnable(NumberPicker picker) {
        this.picker = picker;
    }

    @Override
    public void run() {
        picker.showSoftInput();
        picker.ignoreMoveEvents = true;
    }

}
