/*
 * Gson type token for a BaseBean wrapping an ArrayList of AddressInfoBean, so the parser keeps the
 * full generic type; it holds the order activity.
 */
package com.jalnevan.laborunion.mall;

import com.google.gson.reflect.TypeToken;
import com.jalnevan.laborunion.bean.mall.AddressInfoBean;
import com.jalnevan.laborunion.core.BaseBean;

import java.util.ArrayList;

class AddressInfoListToken extends TypeToken<BaseBean<ArrayList<AddressInfoBean>>> {
    final SureOrderActivity activity;

    AddressInfoListToken(SureOrderActivity activity) {
        this.activity = activity;
    }
}
