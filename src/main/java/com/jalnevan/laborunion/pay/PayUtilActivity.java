/*
 * Payment screen for one order. It reads a PayInfo and the result routing from the intent, fills
 * the order views, and starts a one-second countdown whose length comes from the order time, the
 * seckill or normal limit, and ServerClock. The pay button hands the order to WxPayHelper. WeChat
 * status codes arrive as IntHolder events on EventBus: the missing-app code shows a dialog, and
 * the order-failure code ends the screen. Every exit goes through handleResult, which stores the
 * status under the caller's key and returns with the caller's result code.
 */
package com.jalnevan.laborunion.pay;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.jalnevan.laborunion.R;
import com.jalnevan.laborunion.core.BaseActivity;
import com.jalnevan.laborunion.core.ServerClock;
import com.jalnevan.laborunion.event.IntHolder;
import com.jalnevan.laborunion.util.CommonUtils;
import com.jalnevan.laborunion.view.CustomDialogBuilder;

import de.greenrobot.event.EventBus;

/**
 * 支付页面：显示订单的标题、明细、总价和地址，倒计时内可用微信支付，也可取消。
 * 结果以 setResult(intent的"resultCode", 数据) 返回，数据里键为intent的"DATA_KEY"的值：
 * 1 成功，-1 支付异常，-2 取消，-5 直接关闭。
 */
public class PayUtilActivity extends BaseActivity {
	/** 秒杀订单的支付时限：5分钟 */
	private static final long SEC_KILL_PAY_LIMIT = 5 * 60 * 1000L;
	/** 普通订单的支付时限：5天 */
	private static final long PAY_LIMIT = 5 * 24 * 60 * 60 * 1000L;

	/**
	 * Milliseconds left when the screen opened. It is negative once the limit has already passed.
	 */
	long remainingMillis;
	boolean isSecKill;
	TextView countdownText;
	Button payButton;
	View bannerLayout;
	PayCountdownTimer countDownTimer;

	private PayInfo payInfo;
	private int resultCode;
	private String dataKey;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pay_type);
		Intent intent = getIntent();
		payInfo = (PayInfo) intent.getSerializableExtra("payInfo");
		isSecKill = intent.getBooleanExtra("IS_SEC_KILL_KEY", false);
		// The caller picks the result code, which defaults to RESULT_OK; the real outcome travels
		// in the data extra.
		resultCode = intent.getIntExtra("resultCode", RESULT_OK);
		dataKey = intent.getStringExtra("DATA_KEY");
		// Checked before any view, timer or EventBus setup, so countDownTimer stays null here,
		// which onDestroy guards against.
		if (payInfo == null) {
			finish();
			return;
		}
		// The check avoids registering twice, which EventBus rejects with an exception.
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}

		bannerLayout = findViewById(R.id.payBg);
		countdownText = (TextView) findViewById(R.id.daojishi);
		payButton = (Button) findViewById(R.id.pay_button);
		((TextView) findViewById(R.id.pay_title)).setText(payInfo.getTitle());
		((TextView) findViewById(R.id.pay_items)).setText(payInfo.getItems());
		((TextView) findViewById(R.id.orderno)).setText(payInfo.getOrderno());
		((TextView) findViewById(R.id.pay_total)).setText(
				CommonUtils.formatFenToYuan(CommonUtils.parseIntOrDefault(payInfo.getTotal(), 0)) + "元");
		((TextView) findViewById(R.id.pay_address)).setText(payInfo.getAddress());

		// Each click starts a new payment request with the same order data, passing payMode
		// through unchanged.
		payButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				WxPayHelper.startPay(PayUtilActivity.this, payInfo.getTitle(), payInfo.getItems(),
						payInfo.getTotal(), payInfo.getOrderno(), payInfo.getPayMode());
			}
		});
		findViewById(R.id.pay_cancel).setOnClickListener(new CancelPayListener(this));

		// 剩余时间 = 下单时间 + 支付时限 - 服务器当前时间
		remainingMillis = payInfo.getCreatetime() + (isSecKill ? SEC_KILL_PAY_LIMIT : PAY_LIMIT)
				- ServerClock.getInstance().currentTime();
		// 倒计时由remainingMillis自己计数；时间已到时也要走一次onTick，把支付按钮藏起来
		countDownTimer = new PayCountdownTimer(this, Math.max(remainingMillis, 0) + 1000, 1000);
		countDownTimer.start();
	}

	/**
	 * 微信支付的状态：-3 未安装微信或版本不支持，-4 统一下单失败
	 */
	public void onEventMainThread(Object event) {
		// Events of any other type reaching this handler are ignored.
		if (event instanceof IntHolder) {
			int value = ((IntHolder) event).getValue();
			// The screen stays open so the user can still cancel.
			if (value == -3) {
				CustomDialogBuilder dialog = new CustomDialogBuilder(this);
				dialog.setMessage(getString(R.string.pay_wx_missing));
				dialog.setPositiveButton(getString(R.string.pay_ok), new DialogDismissListener(this, dialog));
				dialog.show();
			} else if (value == -4) {
				// An order failure is reported to the caller as -1.
				handleResult(-1);
			}
		}
	}

	/**
	 * 把支付结果的状态码返回给调用的页面并关闭
	 */
	void handleResult(int code) {
		Intent data = new Intent();
		// Every outcome code goes under the caller's own key, so the caller reads it from the
		// returned data.
		data.putExtra(dataKey, code);
		setResult(resultCode, data);
		finish();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back returns -5 and consumes the key, so the default back handling does not run.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			handleResult(-5);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onDestroy() {
		// Cancelling stops further ticks once the activity is gone.
		if (countDownTimer != null) {
			countDownTimer.cancel();
		}
		super.onDestroy();
	}
}
