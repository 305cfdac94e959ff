/*
 * Gson type token that captures BaseBean<ArrayList<CouponBean>>, so the coupon-list response can
 * be parsed with its element type despite generic erasure.
 */
package com.jalnevan.laborunion.my;

import com.google.gson.reflect.TypeToken;
import com.jalnevan.laborunion.bean.CouponBean;
import com.jalnevan.laborunion.core.BaseBean;

import java.util.ArrayList;

class CouponListTypeToken extends TypeToken<BaseBean<ArrayList<CouponBean>>> {
    final CouponFragment couponFragment;

    CouponListTypeToken(CouponFragment couponFragment) {
        this.couponFragment = couponFragment;
    }
}
