/*
 * Screen with a back button and two entries. One entry opens WebViewActivity with H5_TYPE "4" and
 * a title string; the other opens MerchantInfo. After starting its screen, each entry reports its
 * own statistics key through CommonUtils.reportStat. onClick depends on onCreate having set
 * context and bound the listeners.
 */
package com.jalnevan.laborunion.server;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.jalnevan.laborunion.R;
import com.jalnevan.laborunion.core.BaseActivity;
import com.jalnevan.laborunion.core.WebViewActivity;
import com.jalnevan.laborunion.util.CommonUtils;

public class FuwukaActivity extends BaseActivity implements View.OnClickListener
{
	/* 返回按钮 */
	private View backButton;
	/* 全局变量 */
	private Context context;

	/**
	 * 初始化控件
	 */
	private void initViews()
	{
		backButton = findViewById(R.id.common_title_bar_back);
		// All three views share this activity as their single listener, and onClick tells them
		// apart by view id.
		backButton.setOnClickListener(this);
		findViewById(R.id.fwk_baoming).setOnClickListener(this);
		findViewById(R.id.fwk_know).setOnClickListener(this);
	}
	
	
	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
			case R.id.common_title_bar_back:
				finish();
				break;
			case R.id.fwk_baoming:
				//去报名
				Intent i = new Intent(context, WebViewActivity.class);
				i.putExtra("H5_TYPE", "4");
				i.putExtra("WEB_TITLE", getResources().getString(R.string.apply_sign));
				startActivity(i);
				//统计
				CommonUtils.reportStat(context, "1.3.1");
				break;
			case R.id.fwk_know:
				// 了解商家
				startActivityTo(context, MerchantInfo.class);
				//统计
				CommonUtils.reportStat(context, "1.3.2");
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_fuwuka);
		// The application context is stored rather than the activity, and it is used later for
		// intents and stats reports.
		context = getApplicationContext();
		initViews();
	}

}
