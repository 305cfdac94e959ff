/*
 * Handles the loading-image response for UpgradeService by parsing it into an ImageBean. It then
 * downloads the picture, or records its hash in preferences when the image is already cached, or
 * clears the stored value when no picture is given.
 */
package com.jalnevan.laborunion.service;

import android.text.TextUtils;

import com.jalnevan.laborunion.bean.ImageBean;
import com.jalnevan.laborunion.core.BaseBean;
import com.jalnevan.laborunion.util.CommonUtils;
import com.jalnevan.laborunion.util.DebugLog;
import com.jalnevan.laborunion.util.HashUtils;
import com.jalnevan.laborunion.util.NetworkUtil;
import com.jalnevan.laborunion.util.TextHttpHandler;

class ImageCallback extends TextHttpHandler {

	final UpgradeService service;

	ImageCallback(UpgradeService service) {
		this.service = service;
	}

	@Override
	public void onSuccess(String result) {
		BaseBean baseBean = null;
		try {
			// A parse failure is only logged; baseBean stays null and nothing else happens.
			baseBean = service.gson.fromJson(result, new ImageTypeToken(this).getType());
		} catch (Exception e) {
			DebugLog.logError("json解析异常" + e);
		}
		if (baseBean != null) {
			ImageBean bean = (ImageBean) baseBean.getResult();
			if (bean != null) {
				// Cached images are named by HashUtils.hash of the URL, so that hash is both the
				// file-existence key and the value stored in settings.
				if (!TextUtils.isEmpty(bean.getPic())
						&& !CommonUtils.isFileExists(service.appContext,
						CommonUtils.getImagesDir(service.appContext),
						HashUtils.hash(bean.getPic()))) {
					NetworkUtil.getInstance().downloadImage(bean.getPic(), true);
				} else if (!TextUtils.isEmpty(bean.getPic())
						&& CommonUtils.isFileExists(service.appContext,
						CommonUtils.getImagesDir(service.appContext),
						HashUtils.hash(bean.getPic()))) {
					service.settings.setLoadingImgUrl(HashUtils.hash(bean.getPic()));
				} else if (TextUtils.isEmpty(bean.getPic())) {
					service.settings.setLoadingImgUrl("");
				}
			}
		}
	}
}
