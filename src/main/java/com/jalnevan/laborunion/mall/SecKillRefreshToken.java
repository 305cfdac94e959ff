/*
 * Gson type token for a BaseBean wrapping a SeckKillBean, used for the periodic refresh and bound
 * to the countdown timer that started it.
 */
package com.jalnevan.laborunion.mall;

import com.google.gson.reflect.TypeToken;
import com.jalnevan.laborunion.bean.seck_kill.SeckKillBean;
import com.jalnevan.laborunion.core.BaseBean;

class SecKillRefreshToken extends TypeToken<BaseBean<SeckKillBean>> {
    final SecKillCountdownTimer timer;

    SecKillRefreshToken(SecKillCountdownTimer timer) {
        this.timer = timer;
    }
}
