/*
 * Turns the custom action of a tapped push notification into in-app navigation. The type, url,
 * title and params from the message's extra map are packed into a ViewSkipBean and handed to
 * PageJumper with the application context.
 */
package com.jalnevan.laborunion;

import android.content.Context;

import com.jalnevan.laborunion.bean.ViewSkipBean;
import com.jalnevan.laborunion.core.PageJumper;
import com.jalnevan.laborunion.util.CommonUtils;
import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.entity.UMessage;

import java.util.Map;

class NotificationClickHandler extends UmengNotificationClickHandler {

    NotificationClickHandler(NewsApplication application) {
        this.application = application;
    }

    final NewsApplication application;

    @Override
    public void dealWithCustomAction(Context context, UMessage msg) {
        Map<String, String> map = msg.extra;
        // A missing or non-numeric type becomes -1.
        int type = CommonUtils.parseIntOrDefault(map.get("type"), -1);
        String url = map.get("url");
        String title = map.get("title");
        String params = map.get("params");
        PageJumper.getInstance().skip(ViewSkipBean.newInstance(url, null, title, type, params), this.application.context);
    }
}
