/*
 * Shows the "more" screen. Its rows open the shop-rules page in a WebView, open the about page,
 * ask to clear the cache, or offer to call the service number. Both the clear-cache and call
 * confirmations use CustomDialogBuilder with a cancel button that only dismisses the dialog. The
 * cache work goes to ClearCacheConfirmListener and clearCacheHandler, which receive this activity.
 * showLoading and dismissLoading manage one reusable loading dialog for that work.
 */
package com.jalnevan.laborunion.my;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import com.jalnevan.laborunion.R;
import com.jalnevan.laborunion.core.BaseActivity;
import com.jalnevan.laborunion.core.WebViewActivity;
import com.jalnevan.laborunion.util.ImageUtils;
import com.jalnevan.laborunion.view.CustomDialogBuilder;

/**
 * 我的--更多
 */
public class MyMoreActivity extends BaseActivity implements View.OnClickListener {

	private final int mode = 0;

	Dialog dialog;
	Context context;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_more);
		// The base context is used only to start activities; dialogs are built with this activity
		// instead.
		context = getBaseContext();
		bindClickListeners();
	}

	private void bindClickListeners() {
		this.findViewById(R.id.my_more_shop).setOnClickListener(this);
		this.findViewById(R.id.tel_tv).setOnClickListener(this);
		this.findViewById(R.id.my_more_about).setOnClickListener(this);
		this.findViewById(R.id.my_more_clt).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.my_more_shop:// 商城操作说明
			Intent intent = new Intent(context, WebViewActivity.class);
			// The page is bundled in the app's assets. It is passed to WebViewActivity as a string
			// under WEB_URL, with its title under WEB_TITLE.
			Uri uri = Uri.parse("file:///android_asset/shop.html");
			intent.putExtra("WEB_TITLE",
					this.getResources().getString(R.string.shop_rules));
			intent.putExtra("WEB_URL", uri.toString());
			startActivity(intent);
			break;
		case R.id.my_more_about:// 关于我们
			startActivityTo(context, AboutActivity.class);
			break;
		case R.id.my_more_clt:// 清除缓存
			final CustomDialogBuilder builder = new CustomDialogBuilder(this);
			builder.setMessage("确定清除缓存?");
			// The dialog closes at once; the loading dialog shows while ClearCacheHandler clears the
			// cache 500 ms later.
			builder.setPositiveButton("确定",
					new ClearCacheConfirmListener(this, builder));
			builder.setNegativeButton("取消",
					new View.OnClickListener() {
						public void onClick(View v) {
							builder.dismiss();
						}
					});
			builder.show();
			break;
		case R.id.tel_tv:// 电话
			// The number comes from the tel_label string resource. It is both shown in the message
			// and handed to PhoneCallListener for the call.
			String phone = getResources().getString(R.string.tel_label);
			final CustomDialogBuilder callBuilder = new CustomDialogBuilder(this);
			callBuilder.setMessage(String.format("号码:%s", phone));
			callBuilder.setNegativeButton(R.string.action_cancel,
					new View.OnClickListener() {
						public void onClick(View v) {
							callBuilder.dismiss();
						}
					});
			callBuilder.setPositiveButton("呼叫", new PhoneCallListener(
					MyMoreActivity.this, phone));
			callBuilder.show();
			break;
		default:
			break;
		}
	}

	/**
	 * 显示加载框
	 * 
	 * @param message
	 *            显示的消息
	 */
	public void showLoading(String message) {
		// The first call builds the dialog, using 请稍等... when message is null. Later calls reuse
		// it, dismissing it first if it is showing, and only replace the text, so a null message
		// then clears the text rather than using the fallback.
		if (dialog == null) {
			dialog = ImageUtils.createLoadingDialog(this,
					message == null ? "请稍等..." : message);
		} else {
			if (dialog.isShowing()) {
				dialog.dismiss();
			}
			((TextView) dialog.findViewById(R.id.msgText)).setText(message);
		}
		dialog.show();
	}

	/**
	 * 关闭加载框
	 */
	public void dismissLoading() {
		// Does nothing if the dialog was never created or is already hidden.
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
	}

	/**
	 * Created as a field initializer with this activity, so it exists before onCreate runs.
	 */
	Handler clearCacheHandler = new ClearCacheHandler(this);
}
