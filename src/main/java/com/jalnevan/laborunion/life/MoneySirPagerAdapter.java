package com.jalnevan.laborunion.life;

import android.support.v4.app.Fragment;
import android.support.v4.app.t;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalnevan.laborunion.R;
import com.viewpager.view.indicator.o;

class MoneySirPagerAdapter extends o {
    final MoneySirActivity activity;

    MoneySirPagerAdapter(MoneySirActivity activity, t fragmentManager) {
        super(fragmentManager);
        this.activity = activity;
    }

    @Override
    public int a() {
        return this.activity.tabTitles.length;
    }

    @Override
    public Fragment a(int position) {
        if (position == 0) {
            this.activity.currentFragment = this.activity.allFragment;
        } else if (position == 1) {
            this.activity.currentFragment = this.activity.safeFragment;
        }
        return this.activity.currentFragment;
    }

    @Override
    public View a(int position, View convertView, ViewGroup parent) {
        View item_view = convertView;
        if (convertView == null) {
            item_view = this.activity.inflater.inflate(R.layout.money_sir_tab_layout, parent, false);
        }
        ((TextView) item_view).setText(this.activity.tabTitles[position]);
        return item_view;
    }
}
