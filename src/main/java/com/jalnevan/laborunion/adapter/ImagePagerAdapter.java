/*
 * Shows a list of images as ViewPager pages. A new center-cropped ImageView is created per page,
 * its picture is loaded through the shared Universal Image Loader instance, and an
 * ImageClickListener is attached that opens the viewer at that page. Each page's ImageView is
 * itself the page key, so isViewFromObject matches by identity and destroyItem removes it
 * directly.
 */
package com.jalnevan.laborunion.adapter;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;

import com.jalnevan.laborunion.R;
import com.jalnevan.laborunion.bean.ImageBean;

import java.util.List;

public class ImagePagerAdapter extends PagerAdapter {
    /**
     * Package-private so ImageClickListener can read the URLs; must be non-null because getCount
     * reads its size.
     */
    List<ImageBean> images;
    Context context;

    private DisplayImageOptions imageOptions;

    public ImagePagerAdapter(Context context, List<ImageBean> images) {
        this.context = context;
        this.images = images;

        // Built once and reused for every page, with memory and disk caching enabled.
        imageOptions = new DisplayImageOptions.Builder().showImageOnFail(R.drawable.img_loading)
                .cacheInMemory(true).showImageForEmptyUri(R.drawable.img_loading)
                .showImageOnLoading(R.drawable.img_loading_failed).cacheOnDisk(true).build();
    }


    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = new ImageView(context);
        imageView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT));
        imageView.setScaleType(ScaleType.CENTER_CROP);
        loadImage(images.get(position), imageView);
        container.addView(imageView);

        imageView.setOnClickListener(new ImageClickListener(this,position));

        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    public void loadImage(ImageBean bean, ImageView imageView) {
        // An empty or null picture URL skips the loader and sets the placeholder drawable
        // directly.
        if (!TextUtils.isEmpty(bean.getPic())) {
            ImageLoader.getInstance().displayImage(bean.getPic(), imageView, imageOptions);
        } else {
            imageView.setImageResource(R.drawable.img_loading);
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public int getCount() {
        return images.size();
    }

}
