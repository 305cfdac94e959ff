package com.jalnevan.laborunion;

import android.content.Context;

import com.jalnevan.laborunion.bean.ViewSkipBean;
import com.jalnevan.laborunion.core.PageJumper;
import com.jalnevan.laborunion.util.CommonUtils;
import com.umeng.message.s;

import java.util.Map;

class NotificationClickHandler extends s {

    NotificationClickHandler(NewsApplication application) {
        this.application = application;
    }

    final NewsApplication application;

    @Override
    public void a(Context context, com.umeng.message.a.a_2 msg) {
        Map<String, String> map = msg.s;
        int type = CommonUtils.parseIntOrDefault(map.get("type"), -1);
        String url = map.get("url");
        String title = map.get("title");
        String params = map.get("params");
        PageJumper.getInstance().skip(ViewSkipBean.newInstance(url, null, title, type, params), this.application.context);
    }
}
