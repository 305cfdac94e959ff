/*
 * Gson type token for a BaseBean carrying an ImageBean, used by ImageCallback to parse its
 * response.
 */
package com.jalnevan.laborunion.service;

import com.google.gson.reflect.TypeToken;
import com.jalnevan.laborunion.bean.ImageBean;
import com.jalnevan.laborunion.core.BaseBean;

class ImageTypeToken extends TypeToken<BaseBean<ImageBean>> {
	final ImageCallback callback;

	ImageTypeToken(ImageCallback callback) {
		this.callback = callback;
	}
}
