package com.jalnevan.laborunion.adapter;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.jalnevan.laborunion.R;

/**
 * Image callbacks for a merchant row: a loading drawable first, then the bitmap, and the category
 * icon in every other outcome.
 */
class MerchantImageListener implements com.c.a.b.a.e {
    
    final MerchantAdapter adapter;
    final ImageView imageView;
    final int iconRes;

    MerchantImageListener(MerchantAdapter adapter, ImageView imageView, int iconRes) {
        this.adapter = adapter;
        this.imageView = imageView;
        this.iconRes = iconRes;
    }

    @Override
    public void a(String imageUri, View view) {
        imageView.setImageResource(R.drawable.loading);
    }

    @Override
    public void a(String imageUri, View view, Bitmap bitmap) {
        // A finished load with a null bitmap also falls back to iconRes.
        if (bitmap != null) {
            imageView.setImageBitmap(bitmap);
        } else {
            imageView.setImageResource(iconRes);
        }
    }

    /**
     * The failure callback and b both fall back to the category icon.
     */
    @Override
    public void a(String imageUri, View view, com.c.a.b.a.b_2 reason) {
        imageView.setImageResource(iconRes);
    }

    @Override
    public void b(String imageUri, View view) {
        imageView.setImageResource(iconRes);
    }
}
