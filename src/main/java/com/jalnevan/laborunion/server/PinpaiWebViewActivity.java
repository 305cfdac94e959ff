/*
 * Customises the shared web view screen through its hooks: a dedicated layout, the loaded page's
 * title as the screen title, a JavaScript bridge registered as "android", and a back action that
 * simply finishes.
 */
package com.jalnevan.laborunion.server;

import com.jalnevan.laborunion.R;
import com.jalnevan.laborunion.core.WebViewActivity;

/**
 * @notes 加载网页并注册js接口的界面
 */
public class PinpaiWebViewActivity extends WebViewActivity {

	@Override
	protected int getLayoutId() {
		return R.layout.activity_pintai_web;
	}

	@Override
	protected boolean shouldUseWebTitle() {

		return true;
	}

	@Override
	protected void initData() {
		// PinpaiWebViewJsInterface is exposed to page scripts under the name "android", so pages
		// call its methods through that global.
		webView.addJavascriptInterface(new PinpaiWebViewJsInterface(this), "android");
	}

	@Override
	protected void goBack() {
		finish();
	}
}
