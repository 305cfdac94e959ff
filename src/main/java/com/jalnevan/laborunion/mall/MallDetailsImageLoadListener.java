/*
 * Image-load listener for the add-to-cart effect on the detail screen: each load raises the cart
 * count, then flies either the loaded image or a red count badge toward the cart from the given
 * positions.
 */
package com.jalnevan.laborunion.mall;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalnevan.laborunion.R;

class MallDetailsImageLoadListener implements com.nostra13.universalimageloader.core.listener.ImageLoadingListener {
    final MallDetails details;
    /**
     * Start coordinates passed to flyToCart.
     */
    final int[] positions;
    /**
     * Width and height in pixels of the square flying image.
     */
    final int size;

    MallDetailsImageLoadListener(MallDetails details, int[] positions, int size) {
        this.details = details;
        this.positions = positions;
        this.size = size;
    }

    @Override
    public void onLoadingStarted(String url, View view) {
        // The count is raised when loading starts, before either outcome, so both the failure
        // badge and the later animation see the new value; a cancelled load keeps the increment
        // but flies nothing.
        details.cartCount++;
    }

    @Override
    public void onLoadingFailed(String url, View view, com.nostra13.universalimageloader.core.assist.FailReason failReason) {
        // On failure a red badge with the updated cart count flies instead; e.g. a count of 2
        // before the load shows "2" after the increment, drawn as 12 sp white text.
        TextView textView = new TextView(details.getBaseContext());
        textView.setBackgroundResource(R.drawable.mind_rind_red);
        textView.setText(String.valueOf(details.cartCount));
        textView.setTextSize(12);
        textView.setTextColor(Color.WHITE);
        details.flyToCart(textView, positions);
    }

    @Override
    public void onLoadingCancelled(String url, View view) {}

    @Override
    public void onLoadingComplete(String url, View view, Bitmap bitmap) {
        // On success a size×size view, center-cropped so the bitmap fills the square, carries the
        // loaded image to the cart.
        ImageView imageView = new ImageView(details.getBaseContext());
        imageView.setLayoutParams(new ViewGroup.LayoutParams(size, size));
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setImageBitmap(bitmap);
        details.flyToCart(imageView, positions);
    }
}
