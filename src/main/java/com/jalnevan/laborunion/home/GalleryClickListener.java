/*
 * Starts a pick from the media store's external images, so the result comes back to MineFragment's
 * onActivityResult under REQUEST_GALLERY. It then closes the avatar picker when there is one.
 */
package com.jalnevan.laborunion.home;

import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;

/**
 * Gallery button of the avatar picker: picks an image from the media store and closes the picker.
 */
class GalleryClickListener implements View.OnClickListener {

	final MineFragment fragment;

	GalleryClickListener(MineFragment fragment) {
		this.fragment = fragment;
	}


	@Override
	public void onClick(View v) {
		// The media store URI limits the choice to images.
		Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		fragment.startActivityForResult(intent, fragment.REQUEST_GALLERY);
		// The picker can be null, so it is checked before dismissing.
		if (fragment.avatarPicker != null) {
			fragment.avatarPicker.dismiss();
		}
	}
}
