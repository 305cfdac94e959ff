/*
 * Captures BaseBean<String> as a runtime generic type for the detail request that a tapped row
 * sends.
 */
package com.jalnevan.laborunion.life;

import com.google.gson.reflect.TypeToken;
import com.jalnevan.laborunion.core.BaseBean;

class MoneySirDetailTypeToken extends TypeToken<BaseBean<String>> {
    final MoneySirFragment fragment;

    MoneySirDetailTypeToken(MoneySirFragment fragment) {
        super();
        this.fragment = fragment;
    }
}
