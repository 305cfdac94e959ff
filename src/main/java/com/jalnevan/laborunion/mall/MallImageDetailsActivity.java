/*
 * Shows the intent's image URLs as a swipeable gallery that starts at the requested index. The
 * adapter builds one page per URL, and MallImagePageListener is given this activity while the
 * total is written once as "/N".
 */
package com.jalnevan.laborunion.mall;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.jalnevan.laborunion.R;
import com.jalnevan.laborunion.core.BaseFragmentActivity;

/**
 * Product pictures at full size, one page each, opened at "image_index" of "image_urls". The page
 * number follows the pager.
 */
public class MallImageDetailsActivity extends BaseFragmentActivity {

    TextView pageNumberText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mall_image_detail);
        String[] urls = getIntent().getStringArrayExtra("image_urls");
        int index = getIntent().getIntExtra("image_index", 0);

        pageNumberText = (TextView) findViewById(R.id.page_number);
        ((TextView) findViewById(R.id.page_total)).setText("/" + (urls == null ? 0 : urls.length));
        ViewPager pager = (ViewPager) findViewById(R.id.image_pager);
        pager.setAdapter(new MallImagePagerAdapter(this, getSupportFragmentManager(), urls));
        pager.addOnPageChangeListener(new MallImagePageListener(this));
        pager.setCurrentItem(index);
        // Set directly so the counter is right before any page change is reported; index 0 shows
        // "1".
        pageNumberText.setText(index + 1 + "");
    }
}
