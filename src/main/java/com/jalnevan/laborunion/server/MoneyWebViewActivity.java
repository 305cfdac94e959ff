/*
 * Web view screen that uses its own layout through getLayoutId. Its initData hook shows or hides a
 * download button depending on the DOWN_URL extra.
 */
package com.jalnevan.laborunion.server;

import android.text.TextUtils;
import android.view.View;

import com.jalnevan.laborunion.R;
import com.jalnevan.laborunion.core.WebViewActivity;
import com.jalnevan.laborunion.util.NetworkUtil;

/**
 * @notes 钱先生理财产品详情网页; DOWN_URL 不为空时显示下载按钮, 点击下载该银行的App
 */
public class MoneyWebViewActivity extends WebViewActivity {

	@Override
	protected int getLayoutId() {
		return R.layout.webview_qianxiansheng;
	}

	@Override
	protected void initData() {
		final String downUrl = getIntent().getStringExtra("DOWN_URL");
		View download = findViewById(R.id.download);
		// A missing or empty extra hides the button and attaches no click handler.
		if (TextUtils.isEmpty(downUrl)) {
			download.setVisibility(View.GONE);
			return;
		}
		download.setVisibility(View.VISIBLE);
		download.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// downUrl is captured once when the view is set up and passed with the true flag
				// on each click.
				NetworkUtil.getInstance().downloadApk(downUrl, true);
			}
		});
	}
}
