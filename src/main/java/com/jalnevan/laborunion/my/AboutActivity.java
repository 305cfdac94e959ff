/*
 * Shows the about screen and fills its version label with the version name that CommonUtils
 * reports for the application context.
 */
package com.jalnevan.laborunion.my;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.jalnevan.laborunion.R;
import com.jalnevan.laborunion.core.BaseActivity;
import com.jalnevan.laborunion.util.CommonUtils;

public class AboutActivity extends BaseActivity {

	private Context appContext;
	private TextView versionText;

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about);
		appContext = getApplicationContext();
		
		//显示软件版本号
		versionText = (TextView) findViewById(R.id.about_txt_version);
		// The label is the prefix "版本：" followed by that version name, set once when the screen is
		// created.
		versionText.setText("版本："+CommonUtils.getVersionName(appContext));

	}
}
