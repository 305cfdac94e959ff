/*
 * Click handler that starts the system camera to take a photo into a new timestamped JPEG in the
 * app's images directory. It stores that file URI on MineFragment and closes the avatar picker.
 */
package com.jalnevan.laborunion.home;

import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

import com.jalnevan.laborunion.util.CommonUtils;

import java.io.File;

class CameraClickListener implements View.OnClickListener {

	final MineFragment fragment;

	CameraClickListener(MineFragment fragment) {
		this.fragment = fragment;
	}


	@Override
	public void onClick(View v) {
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// The URI is kept on the fragment because onActivityResult reads it back to find the
		// captured file. The millisecond timestamp gives each shot its own file name.
		fragment.imageUri = Uri.fromFile(new File(CommonUtils.getImagesDir(fragment.context) + "/" + String.valueOf(System.currentTimeMillis()) + ".jpg"));
		intent.putExtra(MediaStore.EXTRA_OUTPUT, fragment.imageUri);
		intent.putExtra("return-data", false);
		fragment.startActivityForResult(intent, fragment.REQUEST_CAMERA);
		if (fragment.avatarPicker != null) {
			fragment.avatarPicker.dismiss();
		}
	}
}
