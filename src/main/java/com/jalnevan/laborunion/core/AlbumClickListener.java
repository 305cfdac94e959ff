/*
 * Starts the system image picker for the web view's photo request, then closes the chooser dialog.
 */
package com.jalnevan.laborunion.core;

import android.content.Intent;
import android.view.View;

/**
 * The gallery choice of the photo picker: picks an image, answered in onActivityResult under
 * pickRequestCode.
 */
class AlbumClickListener implements View.OnClickListener {

    final WebViewActivity activity;

    AlbumClickListener(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(Intent.ACTION_PICK);
        // Any image MIME type is accepted.
        intent.setType("image/*");
        activity.startActivityForResult(intent, activity.pickRequestCode);

        // The dialog is dismissed only when one exists, right after the picker has been started.
        if (activity.photoPicker != null) {
            activity.photoPicker.dismiss();
        }
    }
}
