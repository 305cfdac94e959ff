/*
 * Gson TypeToken for BaseBean<ImageBean>, the response type MineFragment expects from the avatar
 * upload of a camera photo.
 */
package com.jalnevan.laborunion.home;

import com.google.gson.reflect.TypeToken;
import com.jalnevan.laborunion.bean.ImageBean;
import com.jalnevan.laborunion.core.BaseBean;

class UploadCameraType extends TypeToken<BaseBean<ImageBean>> {

	final MineFragment fragment;

	UploadCameraType(MineFragment fragment) {
		super();

		this.fragment = fragment;
	}
}
