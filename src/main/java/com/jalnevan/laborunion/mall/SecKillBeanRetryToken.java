/*
 * Gson type token for a BaseBean wrapping a SeckKillBean; the subclass keeps the generic type, and
 * it holds the flash-sale activity.
 */
package com.jalnevan.laborunion.mall;

import com.google.gson.reflect.TypeToken;
import com.jalnevan.laborunion.bean.seck_kill.SeckKillBean;
import com.jalnevan.laborunion.core.BaseBean;

class SecKillBeanRetryToken extends TypeToken<BaseBean<SeckKillBean>> {
    final SecKillProductActivity activity;

    SecKillBeanRetryToken(SecKillProductActivity activity) {
        this.activity = activity;
    }
}
