/*
 * Decides from the upgrade response whether an app update is pending and stores that flag in
 * preferences. It records the download URL and compares the server version code with the installed
 * one. It starts an APK download on Wi-Fi when the file is not yet cached under its URL hash. An
 * empty, unparsable or result-less response sets the flag to false.
 */
package com.jalnevan.laborunion.service;

import android.text.TextUtils;

import com.jalnevan.laborunion.bean.UpgradeBean;
import com.jalnevan.laborunion.core.BaseBean;
import com.jalnevan.laborunion.util.CommonUtils;
import com.jalnevan.laborunion.util.DebugLog;
import com.jalnevan.laborunion.util.HashUtils;
import com.jalnevan.laborunion.util.NetworkUtil;
import com.jalnevan.laborunion.util.TextHttpHandler;

class UpgradeCallback extends TextHttpHandler {

	final UpgradeService service;

	UpgradeCallback(UpgradeService service) {
		this.service = service;
	}

	@Override
	public void onSuccess(String result) {

		if (!TextUtils.isEmpty(result)) {
			BaseBean baseBean = null;
			try {
				baseBean = service.gson.fromJson(result, new UpgradeTypeToken(this).getType());
			} catch (Exception e) {
				DebugLog.logError("json解析异常" + e);
			}
			if (baseBean != null) {
				UpgradeBean bean = (UpgradeBean) baseBean.getResult();
				int currentVersion = CommonUtils.getVersionCode(service.appContext);
				// The URL is saved even when no newer version is offered.
				if (bean != null && !TextUtils.isEmpty(bean.getDownLoadPath())) {
					service.settings.setUpgradeUrl(bean.getDownLoadPath());
				}
				if (bean != null && !TextUtils.isEmpty(bean.getVersionCode())) {
					// Example: server "12" against installed 11 with no cached hash.apk sets the
					// flag, stores the remind text and downloads only on Wi-Fi. If that file is
					// present, only the flag is set. A server value of "11" or lower clears the
					// flag.
					if ((Integer.parseInt(bean.getVersionCode()) > currentVersion)
							&& !CommonUtils.isFileExists(service.appContext,
							CommonUtils.getApkDir(service.appContext),
							HashUtils.hash(bean.getDownLoadPath()) + ".apk")) {
						service.settings.setUpgrade(true);
						service.settings.setUpgradeTitle(bean.getRemindContent());
						if (CommonUtils.isWifiConnected(service.appContext)) {
							NetworkUtil.getInstance().downloadApk(bean.getDownLoadPath(), false);
						}
					} else if ((Integer.parseInt(bean.getVersionCode()) > currentVersion)
							&& CommonUtils.isFileExists(service.appContext,
							CommonUtils.getApkDir(service.appContext),
							HashUtils.hash(bean.getDownLoadPath()) + ".apk")) {
						service.settings.setUpgrade(true);
					} else if (!TextUtils.isEmpty(bean.getVersionCode())
							&& (Integer.parseInt(bean.getVersionCode()) <= currentVersion)) {
						service.settings.setUpgrade(false);
					}
				} else {
					service.settings.setUpgrade(false);
				}
			} else {
				service.settings.setUpgrade(false);
			}
		} else {
			service.settings.setUpgrade(false);
		}
	}
}
