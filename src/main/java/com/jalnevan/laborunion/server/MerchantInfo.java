/*
 * Static information page that only shows its layout and closes when the title bar back button is
 * tapped.
 */
package com.jalnevan.laborunion.server;

import android.os.Bundle;
import android.view.View;

import com.jalnevan.laborunion.R;
import com.jalnevan.laborunion.core.BaseActivity;

/**
 * @notes 了解商家：服务卡商家说明
 */
public class MerchantInfo extends BaseActivity implements View.OnClickListener
{
	@Override
	public void onClick(View v)
	{
		// Only the back button is registered with this listener, so no other id arrives here.
		if (v.getId() == R.id.common_title_bar_back)
			finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.service_merchantinfo);
		findViewById(R.id.common_title_bar_back).setOnClickListener(this);
	}
}
