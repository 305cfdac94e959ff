package com.jalnevan.laborunion.view.wheel;

import android.view.View;

class ConfirmClickListener implements View.OnClickListener {

    final RegionPickerDialog dialog;

    ConfirmClickListener(RegionPickerDialog dialog) {
        this.dialog = dialog;
    }

    /**
     * 确认按钮点击，回调选择结果
     */
    @Override
    public void onClick(View v) {
        // The array order is province, city, district, regionId. regionId is null when the chosen
        // city has no districts.
        if (dialog.listener != null) {
            dialog.listener.onRegionSelected(new String[] {dialog.province, dialog.city,
                dialog.district, dialog.regionId}, dialog.resultView.getText().toString().trim());
        }
        // The dialog closes whether or not a listener is set.
        dialog.dismiss();
    }
}
