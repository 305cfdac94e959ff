/*
 * Settings screen whose one active row opens address handling through SettingAddressClickListener.
 * The check-update row is hidden during setup.
 */
package com.jalnevan.laborunion.my;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.jalnevan.laborunion.R;
import com.jalnevan.laborunion.core.BaseActivity;

/**
 * 设置
 */
public class SettingActivity extends BaseActivity {

	Context context;

	private void initViews() {
		this.findViewById(R.id.addr_tv).setOnClickListener(
				new SettingAddressClickListener(this));
		this.findViewById(R.id.checkupdate).setVisibility(View.GONE);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_setting);
		context = getApplicationContext();
		initViews();
	}

}
