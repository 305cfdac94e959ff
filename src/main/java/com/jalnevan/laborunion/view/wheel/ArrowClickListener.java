package com.jalnevan.laborunion.view.wheel;

import android.view.View;

import com.jalnevan.laborunion.R;

/**
 * <p>
 * The callback for each arrow if clicked we increment or decrement the value of the picker.
 * </p>
 */
class ArrowClickListener implements View.OnClickListener {

    final NumberPicker picker;

    ArrowClickListener(NumberPicker picker) {
        this.picker = picker;
    }

    @Override
    public void onClick(View view) {
        // Input is closed and defocused first, so text still being edited does not compete with
        // the arrow step.
        picker.hideSoftInput();
        picker.inputText.clearFocus();
        // Only the increment id steps forward. Any other view id steps back.
        if (view.getId() == R.id.increment) {
            picker.changeValueByOne(true);
        }
        else {
            picker.changeValueByOne(false);
        }
    }

}
