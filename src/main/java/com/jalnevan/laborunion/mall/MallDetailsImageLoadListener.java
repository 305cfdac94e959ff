package com.jalnevan.laborunion.mall;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalnevan.laborunion.R;

class MallDetailsImageLoadListener implements com.c.a.b.a.e {
    final MallDetails details;
    final int[] positions;
    final int size;

    MallDetailsImageLoadListener(MallDetails details, int[] positions, int size) {
        this.details = details;
        this.positions = positions;
        this.size = size;
    }

    @Override
    public void a(String url, View view) {
        // Increments cartCount before either fly-to-cart path reads it.
        details.cartCount++;
    }

    @Override
    public void a(String url, View view, com.c.a.b.a.b_2 failReason) {
        // This overload flies a red text badge with the current count instead of an image.
        TextView textView = new TextView(details.getBaseContext());
        textView.setBackgroundResource(R.drawable.mind_rind_red);
        textView.setText(String.valueOf(details.cartCount));
        textView.setTextSize(12);
        textView.setTextColor(Color.WHITE);
        details.flyToCart(textView, positions);
    }

    @Override
    public void b(String url, View view) {}

    @Override
    public void a(String url, View view, Bitmap bitmap) {
        // Flies a square copy of the bitmap, size px on each side and center-cropped, from the
        // same positions.
        ImageView imageView = new ImageView(details.getBaseContext());
        imageView.setLayoutParams(new ViewGroup.LayoutParams(size, size));
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setImageBitmap(bitmap);
        details.flyToCart(imageView, positions);
    }
}
