/*
 * Personal settings screen with two switches. The push switch just flips when its row is tapped.
 * The second switch starts from the stored no-name preference, and each tap on its row writes the
 * new value back before flipping the switch.
 */
package com.jalnevan.laborunion.my;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.jalnevan.laborunion.R;
import com.jalnevan.laborunion.core.BaseActivity;
import com.jalnevan.laborunion.util.Preferences;
import com.jalnevan.laborunion.view.Switch;

/**
 * 个人设置
 */
public class PersonalSetActivity extends BaseActivity implements
		View.OnClickListener {

	private Switch pushSwitch, soundSwitch;

	private Context context;

	Preferences preferences;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_person_setting);
		context = getApplicationContext();
		preferences = Preferences.getInstance(context);
		initViews();
	}

	private void initViews() {
		pushSwitch = (Switch) findViewById(R.id.push_switch);
		soundSwitch = (Switch) findViewById(R.id.sound_switch);
		// The second switch reflects Preferences.isNoName, the anonymous-notification setting, not
		// a sound setting.
		soundSwitch.setChecked(preferences.isNoName());
		this.findViewById(R.id.set_push_rl).setOnClickListener(this);
		this.findViewById(R.id.set_sound_rl).setOnClickListener(this);
		pushSwitch.setOnCheckListener(new NoOpSwitchListener(this));
		soundSwitch.setOnCheckListener(new SettingSwitchListener(this));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.set_push_rl:// push设置
			pushSwitch.setChecked(!pushSwitch.isChecked());
			break;
		case R.id.set_sound_rl:// 通知栏匿名设置
			// The negated current state is stored before the switch flips, so the preference and
			// the switch end on the same value.
			preferences.setNoName(!soundSwitch.isChecked());
			soundSwitch.setChecked(!soundSwitch.isChecked());
			break;
		default:
			break;
		}

	}

}
