package com.jalnevan.laborunion.view.wheel;

/**
 * The callback used to indicate the user changes the value.
 */
public interface OnValueChangedListener {

    /**
     * Called upon a change of the current value.
     *
     * @param picker The NumberPicker associated with this listener.
     * @param oldVal The previous value.
     * @param newVal The new value.
     */
    public void onValueChanged(NumberPicker picker, int oldVal, int newVal);

}
