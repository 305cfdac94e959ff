/*
 * Each page is a plain ImageView built in code and filled asynchronously by the Universal Image
 * Loader singleton from the URL kept in the fragment's arguments.
 */
package com.jalnevan.laborunion.view.img;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * One picture, loaded from its URL, fitted inside the page.
 */
public class ImageFragment extends Fragment {

    private static final String ARG_URL = "url";

    /**
     * The URL goes into the arguments bundle, which the framework restores when it recreates the
     * fragment through its no-argument constructor; a field would be lost then.
     */
    public static ImageFragment newInstance(String url) {
        ImageFragment fragment = new ImageFragment();
        Bundle args = new Bundle();
        args.putString(ARG_URL, url);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ImageView imageView = new ImageView(getActivity());
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // Without arguments the URL passed on is null.
        String url = getArguments() == null ? null : getArguments().getString(ARG_URL);
        ImageLoader.getInstance().displayImage(url, imageView);
        return imageView;
    }
}
