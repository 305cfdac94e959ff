/*
 * Gson type token for a raw BaseBean, with no typed payload to capture.
 */
package com.jalnevan.laborunion.my;

import com.google.gson.reflect.TypeToken;
import com.jalnevan.laborunion.core.BaseBean;

class FeedbackTypeToken extends TypeToken<BaseBean> {
    final FeedbackActivity activity;

    FeedbackTypeToken(FeedbackActivity feedbackActivity) {
        this.activity = feedbackActivity;
    }
}
