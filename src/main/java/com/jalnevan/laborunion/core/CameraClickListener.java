/*
 * Click handler for the picker's camera choice: it picks a new JPEG path under the app's images
 * directory, stores it as the activity's photoUri, starts the camera with captureRequestCode and
 * closes the picker.
 */
package com.jalnevan.laborunion.core;

import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

import com.jalnevan.laborunion.util.CommonUtils;

import java.io.File;

class CameraClickListener implements View.OnClickListener{

    final WebViewActivity activity;

    CameraClickListener(WebViewActivity activity){
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The file is named by the current millis, e.g. <millis>.jpg; with "return-data" false,
        // WebViewActivity.onActivityResult finds the capture only through photoUri.
        activity.photoUri = Uri.fromFile(new File(CommonUtils.getImagesDir(activity.appContext) + "/"
                + String.valueOf(System.currentTimeMillis()) + ".jpg"));
        intent.putExtra(MediaStore.EXTRA_OUTPUT, activity.photoUri);
        intent.putExtra("return-data", false);
        activity.startActivityForResult(intent, activity.captureRequestCode);

        if (activity.photoPicker != null) {
            activity.photoPicker.dismiss();
        }
    }
}
