/*
 * Deletes the app directory when a message with what 0 arrives and shows a toast for success or
 * failure; other message codes are ignored.
 */
package com.jalnevan.laborunion.my;

import android.os.Handler;
import android.os.Message;

import com.jalnevan.laborunion.util.CommonUtils;
import com.jalnevan.laborunion.util.ToastUtil;

import java.io.File;

class ClearCacheHandler extends Handler {

	final MyMoreActivity activity;

	ClearCacheHandler(MyMoreActivity myMoreActivity) {
		this.activity = myMoreActivity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			// 删除程序缓存目录
			boolean successful = CommonUtils.deleteRecursively(new File(CommonUtils.getAppDir(activity.context)));
			if (successful) {
				ToastUtil.showToast(activity.context, "");
			} else {
				ToastUtil.showToast(activity.context, "");
			}

			// Runs after either outcome, so the loading indicator is hidden whether or not the
			// deletion succeeded.
			activity.dismissLoading();
			break;
		default:
			break;
		}
	}

}
