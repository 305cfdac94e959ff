package com.jalnevan.laborunion.view.wheel;

import android.view.View;

import com.jalnevan.laborunion.R;

/**
 * <p>
 * The callback for each arrow if long clicked we increment or decrement the value of the picker.
 * </p>
 */
class ArrowLongClickListener implements View.OnLongClickListener {

    final NumberPicker picker;

    ArrowLongClickListener(NumberPicker picker) {
        this.picker = picker;
    }

    @Override
    public boolean onLongClick(View view) {
        // The input is cleared first, as with a plain click, before repeating starts.
        picker.hideSoftInput();
        picker.inputText.clearFocus();
        if (view.getId() == R.id.increment) {
            // A zero delay starts the repeat at once. Returning true consumes the long press, so
            // no click follows.
            picker.postChangeValueByOne(true, 0L);
        }
        else {
            picker.postChangeValueByOne(false, 0L);
        }
        return true;
    }
}
