package com.jalnevan.laborunion;

import android.support.v4.app.Fragment;
import android.support.v4.app.aa;
import android.support.v4.app.t;

class MainPagerAdapter extends aa {

    MainPagerAdapter(MainActivity activity, t fm) {
        super(fm);
        this.activity = activity;
    }

    final MainActivity activity;

    @Override
    public Fragment a(int position) {
        return (Fragment) this.activity.fragments.get(position);
    }

    @Override
    public int b() {
        return this.activity.fragments.size();
    }
}
