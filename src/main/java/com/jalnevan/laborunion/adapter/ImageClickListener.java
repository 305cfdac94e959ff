/*
 * Opens the full-screen image viewer for an ImagePagerAdapter page. On click it gathers every
 * image URL of the adapter in list order and starts MallImageDetailsActivity with that array and
 * the clicked page position, playing a zoom animation.
 */
package com.jalnevan.laborunion.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.jalnevan.laborunion.R;
import com.jalnevan.laborunion.bean.ImageBean;
import com.jalnevan.laborunion.mall.MallImageDetailsActivity;

class ImageClickListener implements View.OnClickListener {

    final ImagePagerAdapter adapter;
    final int position;

    ImageClickListener(ImagePagerAdapter adapter, int position){
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // A null or empty image list makes the click do nothing.
        if (adapter.images != null && adapter.images.size() > 0) {
            int i = 0;
            String[] urls = new String[adapter.images.size()];
            for (ImageBean item : adapter.images) {
                urls[i++] = item.getPic();
            }

            Intent it = new Intent(adapter.context, MallImageDetailsActivity.class);
            it.putExtra("image_urls", urls);
            it.putExtra("image_index", position);
            // The adapter's context must be an Activity, as it is cast for the transition call.
            adapter.context.startActivity(it);
            ((Activity)adapter.context).overridePendingTransition(
                    R.anim.anim_photo_zoom_open,
                    R.anim.anim_photo_zoom_static);
        }
    }
}
