/*
 * Handles taps on the Life tab's banner gallery. It maps the tapped position back to a banner,
 * wraps the banner's url, content, title, type and params in a ViewSkipBean, and lets PageJumper
 * open the target, then records a statistic. Taps on a null banner, or on one with no positive
 * type, no url and no content, do nothing.
 */
package com.jalnevan.laborunion.home;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.jalnevan.laborunion.bean.BannerBean;
import com.jalnevan.laborunion.bean.ViewSkipBean;
import com.jalnevan.laborunion.core.PageJumper;
import com.jalnevan.laborunion.util.CommonUtils;

final class LifeBannerClickListener implements AdapterView.OnItemClickListener {
    final LifeFragment fragment;

    LifeBannerClickListener(LifeFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Guards the modulo below against division by zero.
        if (fragment.displayBanners.size() == 0) {
            return;
        }
        // Gallery positions can exceed the list size; the modulo wraps them, so position 7 with 3
        // banners selects index 1.
        BannerBean bannerBean = fragment.displayBanners.get(position % fragment.displayBanners.size());
        // A null entry is skipped rather than opened.
        if (bannerBean == null) {
            return;
        }
        String url = bannerBean.getUrl();
        String content = bannerBean.getContent();
        String params = bannerBean.getParams();
        // A missing or unparseable type becomes -1. The tap navigates only with a positive type, a
        // url or content.
        int nativeType = CommonUtils.parseIntOrDefault(bannerBean.getType(), -1);
        // An empty title is passed through like any other value; only type, url and content decide
        // whether the tap navigates.
        String title = bannerBean.getTitle();
        if (nativeType > 0 || !TextUtils.isEmpty(url) || !TextUtils.isEmpty(content)) {
            PageJumper.getInstance().skip(
                    ViewSkipBean.newInstance(url, content, title, nativeType, params),
                    fragment.context);
            // The statistic is sent only after a jump is requested, so taps that go nowhere are
            // not counted.
            CommonUtils.reportStat(fragment.context, "2.6");
        }
    }
}
