/*
 * Gson type token for a BaseBean holding an ArrayList of CouponBean; the subclass keeps the
 * generic type, and it holds the order activity.
 */
package com.jalnevan.laborunion.mall;

import com.google.gson.reflect.TypeToken;
import com.jalnevan.laborunion.bean.CouponBean;
import com.jalnevan.laborunion.core.BaseBean;

import java.util.ArrayList;

class CouponListToken extends TypeToken<BaseBean<ArrayList<CouponBean>>> {
    final SureOrderActivity activity;

    CouponListToken(SureOrderActivity activity) {
        this.activity = activity;
    }
}
