/*
 * Starts the camera app for GonghuiApplyActivity and asks it to write the photo to a new file. The
 * file's Uri is stored on the activity for the later result, and the image picker is closed if it
 * is open.
 */
package com.jalnevan.laborunion.my;

import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

import com.jalnevan.laborunion.util.CommonUtils;

import java.io.File;

class CaptureClickListener implements View.OnClickListener {
    final GonghuiApplyActivity activity;
    CaptureClickListener(GonghuiApplyActivity activity){
        super();
        this.activity = activity;
    }
    @Override
    public void onClick(View view) {
        Intent it = new Intent(
                MediaStore.ACTION_IMAGE_CAPTURE);
        // The file is named after the current time in milliseconds plus .jpg in the app's image
        // directory, so each capture gets a fresh name. The Uri is kept on the activity so it is
        // still known when the REQUEST_CAMERA result arrives.
        activity.cameraUri = Uri
                .fromFile(new File(CommonUtils
                        .getImagesDir(activity
                                .getBaseContext())
                        + "/"
                        + String.valueOf(System
                                .currentTimeMillis())
                        + ".jpg"));
        it.putExtra(
                MediaStore.EXTRA_OUTPUT,
                activity.cameraUri);
        it.putExtra("return-data",
                false);
        activity.startActivityForResult(it,
                activity.REQUEST_CAMERA);
        if (activity.imagePicker != null) {
            activity.imagePicker.dismiss();
        }
    }
}
