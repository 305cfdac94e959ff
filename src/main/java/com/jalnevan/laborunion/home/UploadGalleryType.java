/*
 * Gson TypeToken for BaseBean<ImageBean>, the response type MineFragment expects from the avatar
 * upload of a gallery image.
 */
package com.jalnevan.laborunion.home;

import com.google.gson.reflect.TypeToken;
import com.jalnevan.laborunion.bean.ImageBean;
import com.jalnevan.laborunion.core.BaseBean;

class UploadGalleryType extends TypeToken<BaseBean<ImageBean>> {

	final MineFragment fragment;

	UploadGalleryType(MineFragment fragment) {
		super();

		this.fragment = fragment;
	}
}
