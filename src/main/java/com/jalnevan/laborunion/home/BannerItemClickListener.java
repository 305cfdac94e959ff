/*
 * Opens the page a banner points to when it is tapped, mapping the gallery position onto the
 * fragment's banner list and recording a usage statistic after each jump.
 */
package com.jalnevan.laborunion.home;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.jalnevan.laborunion.bean.BannerBean;
import com.jalnevan.laborunion.bean.ViewSkipBean;
import com.jalnevan.laborunion.core.PageJumper;
import com.jalnevan.laborunion.util.CommonUtils;

class BannerItemClickListener
        implements android.widget.AdapterView.OnItemClickListener
{
    final BannerFragment fragment;

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        // An empty list returns here, which also keeps the modulo below from dividing by zero.
        if(fragment.displayBanners.size() == 0)
            return;
        // Positions past the end wrap around, so position 7 with 3 banners selects the entry at
        // index 1.
        BannerBean slideItem = fragment.displayBanners.get(position % fragment.displayBanners.size());
        if(slideItem != null)
        {
            String url = slideItem.getUrl();
            String code = slideItem.getContent();
            String params = slideItem.getParams();
            // A missing or non-numeric type becomes -1, which counts as no type in the check
            // below.
            int type = CommonUtils.parseIntOrDefault(slideItem.getType(), -1);
            String title = slideItem.getTitle();
            // A tap opens a page only when the banner has a positive type, a URL or a content
            // code; a banner with none of these does nothing.
            if(type > 0 || !TextUtils.isEmpty(url) || !TextUtils.isEmpty(code))
            {
                PageJumper.getInstance().skip(ViewSkipBean.newInstance(url, code, title, type, params), fragment.mContext);
                CommonUtils.reportStat(fragment.mContext, "2.6");
            }
        }
    }

    BannerItemClickListener(BannerFragment bannerfragment)
    {
        fragment = bannerfragment;
    }
}
