/*
 * Captures BaseBean<List<NewsAndActivityBean>> as a Gson type token so the parameterized type
 * survives erasure when a response is parsed.
 */
package com.jalnevan.laborunion.server;

import com.google.gson.reflect.TypeToken;
import com.jalnevan.laborunion.bean.NewsAndActivityBean;
import com.jalnevan.laborunion.core.BaseBean;

import java.util.List;

class NewsActivityTypeToken extends TypeToken<BaseBean<List<NewsAndActivityBean>>> {
    final NewsActivity activity;

    NewsActivityTypeToken(NewsActivity newsActivity) {
        activity = newsActivity;
    }
}
