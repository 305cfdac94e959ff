/*
 * Captures BaseBean<String> as a runtime generic type for the list page requests built in
 * loadPage.
 */
package com.jalnevan.laborunion.life;

import com.google.gson.reflect.TypeToken;
import com.jalnevan.laborunion.core.BaseBean;

class MoneySirPageTypeToken extends TypeToken<BaseBean<String>> {
    final MoneySirFragment fragment;

    MoneySirPageTypeToken(MoneySirFragment fragment) {
        super();
        this.fragment = fragment;
    }
}
