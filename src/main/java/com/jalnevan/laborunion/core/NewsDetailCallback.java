/*
 * Handles the reply to an info-detail request started by PageJumper. It parses a BaseBean of
 * NewsAndActivityBean and, when the code is positive and a result is present, opens
 * WebViewActivity with that result's title and content. A parse failure is only printed, so a bad
 * reply opens nothing.
 */
package com.jalnevan.laborunion.core;

import android.content.Context;
import android.content.Intent;

import com.google.gson.Gson;
import com.jalnevan.laborunion.bean.NewsAndActivityBean;
import com.jalnevan.laborunion.util.TextHttpHandler;

class NewsDetailCallback extends TextHttpHandler {
	final PageJumper owner;
	final Context context;

	NewsDetailCallback(PageJumper owner, Context context) {
		this.owner = owner;
		this.context = context;
	}

	@Override
	public void onSuccess(String data) {
		BaseBean<NewsAndActivityBean> newsResult = null;
		try {
			newsResult = new Gson().fromJson(data,
					new NewsTypeToken(this).getType());
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Any positive code opens the page here, not only 1 as in the other callbacks.
		if (newsResult != null && newsResult.getCode() > 0) {
			Intent intent = owner.buildIntent(context,WebViewActivity.class);
			try {
				NewsAndActivityBean naa = newsResult.getResult();
				if (naa != null) {
					intent.putExtra("WEB_TITLE", naa.getTitle());
					intent.putExtra("WEB_CONTENT",
							naa.getContent());
					context.startActivity(intent);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
