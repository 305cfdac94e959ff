package com.jalnevan.laborunion.adapter;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.jalnevan.laborunion.R;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/**
 * Image callbacks for a merchant row: a loading drawable first, then the bitmap, and the category
 * icon in every other outcome. Callbacks for a row since bound to another picture are ignored.
 */
class MerchantImageListener implements ImageLoadingListener {
    
    final MerchantAdapter adapter;
    final ImageView imageView;
    final int iconRes;

    MerchantImageListener(MerchantAdapter adapter, ImageView imageView, int iconRes) {
        this.adapter = adapter;
        this.imageView = imageView;
        this.iconRes = iconRes;
    }

    private boolean isCurrent(String imageUri) {
        return imageUri.equals(imageView.getTag());
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
        if (isCurrent(imageUri)) {
            imageView.setImageResource(R.drawable.loading);
        }
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
        // A finished load with a null bitmap also falls back to iconRes.
        if (!isCurrent(imageUri)) {
            return;
        }
        if (bitmap != null) {
            imageView.setImageBitmap(bitmap);
        } else {
            imageView.setImageResource(iconRes);
        }
    }

    /**
     * The failure and cancel callbacks both fall back to the category icon.
     */
    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason reason) {
        if (isCurrent(imageUri)) {
            imageView.setImageResource(iconRes);
        }
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {
        if (isCurrent(imageUri)) {
            imageView.setImageResource(iconRes);
        }
    }
}
