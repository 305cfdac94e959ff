/*
 * Records the full generic type BaseBean<ArrayList<BannerBean>> as a Gson TypeToken subclass, so
 * the fragment's banner request can describe the shape of its JSON reply.
 */
package com.jalnevan.laborunion.home;

import com.google.gson.reflect.TypeToken;
import com.jalnevan.laborunion.bean.BannerBean;
import com.jalnevan.laborunion.core.BaseBean;

import java.util.ArrayList;

class BannerTypeToken extends TypeToken<BaseBean<ArrayList<BannerBean>>> {
    final BannerFragment fragment;

    BannerTypeToken(BannerFragment bannerfragment)
    {
        fragment = bannerfragment;
    }
}
