/*
 * Reads parallel arrays of image URLs and captions from the intent, builds a black full-screen
 * ViewPager with a caption strip over its bottom, and hands the URLs to ImageFragmentAdapter, one
 * fragment per picture. ImageCaptionListener calls showCaption on each page change, which reads
 * both arrays by position.
 */
package com.jalnevan.laborunion.view.img;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.jalnevan.laborunion.R;

/**
 * Pictures to page through, each with its caption. Extras: "image_urls" and "image_info", two
 * String[] of the same order.
 */
public class ImagePagerActivity extends FragmentActivity {

    private static final String EXTRA_IMAGE_URLS = "image_urls";
    private static final String EXTRA_IMAGE_INFO = "image_info";

    String[] imageUrls;
    String[] imageInfo;
    ViewPager pager;
    TextView infoText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        imageUrls = getIntent().getStringArrayExtra(EXTRA_IMAGE_URLS);
        imageInfo = getIntent().getStringArrayExtra(EXTRA_IMAGE_INFO);
        // A missing URL array becomes empty, so the pager has no pages and the caption stays
        // blank.
        if (imageUrls == null) {
            imageUrls = new String[0];
        }

        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);
        pager = new ViewPager(this);
        // FragmentStatePagerAdapter attaches its fragments to the pager by view id, so the pager
        // must have one.
        pager.setId(R.id.image_pager);
        root.addView(pager, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        infoText = new TextView(this);
        infoText.setId(R.id.image_info_text);
        infoText.setTextColor(Color.WHITE);
        infoText.setBackgroundColor(0x88000000);
        infoText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12,
                getResources().getDisplayMetrics());
        infoText.setPadding(padding, padding, padding, padding);
        root.addView(infoText, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        setContentView(root);

        pager.setAdapter(new ImageFragmentAdapter(getSupportFragmentManager(), imageUrls));
        pager.setOnPageChangeListener(new ImageCaptionListener(this));
        // ViewPager does not report a selection for the first page it shows, so the first caption
        // is set by hand.
        showCaption(0);
    }

    /**
     * Shows "n/total" and the caption of the picture at position.
     */
    void showCaption(int position) {
        if (imageUrls.length == 0) {
            infoText.setText("");
            return;
        }
        // Captions may be missing, null or fewer than the URLs; then only the counter is shown.
        String info = imageInfo != null && position < imageInfo.length && imageInfo[position] != null
                ? imageInfo[position] : "";
        // Position 2 of 5 with the caption Hall gives 3/5  Hall, since the text counts from 1.
        infoText.setText((position + 1) + "/" + imageUrls.length + "  " + info);
    }
}
