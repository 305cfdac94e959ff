/*
 * Fills the details screen's header image once an image load finishes.
 */
package com.jalnevan.laborunion.life;

import android.graphics.Bitmap;
import android.view.View;

import com.jalnevan.laborunion.util.ImageUtils;
import com.jalnevan.laborunion.util.LoadCallback;

class MerchantDetailsImageListener implements LoadCallback {
    final MerchantDetails details;

    MerchantDetailsImageListener(MerchantDetails details) {
        super();
        this.details = details;
    }

    @Override
    public void onLoadFailed(String url, View view) {
        // On failure the drawable whose id is held in the details' resourceId field is shown
        // instead.
        this.details.defaultImage.setImageResource(this.details.resourceId);
    }

    @Override
    public void onLoadComplete(String url, View view, Bitmap bmp) {
        // On success the loaded bitmap goes through ImageUtils.fastBlur with the arguments 6 and
        // false, and the returned bitmap is the one displayed.
        Bitmap bitmap = ImageUtils.fastBlur(bmp, 6, false);
        this.details.defaultImage.setImageBitmap(bitmap);
    }
}
