/*
 * Gson type token for a BaseBean holding an ArrayList of BannerBean, used to parse the banner-list
 * reply for LifeFragment.
 */
package com.jalnevan.laborunion.home;

import com.google.gson.reflect.TypeToken;
import com.jalnevan.laborunion.bean.BannerBean;
import com.jalnevan.laborunion.core.BaseBean;

import java.util.ArrayList;

final class BannerListType extends TypeToken<BaseBean<ArrayList<BannerBean>>> {
    final LifeFragment fragment;

    BannerListType(LifeFragment fragment) {
        super();
        this.fragment = fragment;
    }
}
