package com.jalnevan.laborunion.mall;

import android.support.v4.view.da;

class MallImagePageListener implements da {
    final MallImageDetailsActivity activity;

    MallImagePageListener(MallImageDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(int position) {
        // Adds one before string concatenation, so page 4 shows "5" rather than "41".
        activity.pageNumberText.setText(position + 1 + "");
    }

    @Override
    public void b(int state) {
    }

    @Override
    public void a(int position, float offset, int px) {
    }
}
