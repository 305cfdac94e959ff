/*
 * Opens the system image picker for GonghuiApplyActivity under its REQUEST_GALLERY code, then
 * closes the picker dialog if one exists. The chosen image returns to the activity's result
 * callback with that code.
 */
package com.jalnevan.laborunion.my;

import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;

/**
 * Gallery button of the licence photo picker: picks an image from the media store and closes the
 * picker.
 */
class GalleryPickClickListener implements View.OnClickListener {
    final GonghuiApplyActivity activity;
    GalleryPickClickListener(GonghuiApplyActivity activity){
        super();
        this.activity = activity;
    }
    @Override
    public void onClick(View view) {
        Intent it = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        activity.startActivityForResult(it, activity.REQUEST_GALLERY);
        // The null check lets the click work even when no picker dialog was created.
        if (activity.imagePicker != null) {
            activity.imagePicker.dismiss();
        }
    }
}
