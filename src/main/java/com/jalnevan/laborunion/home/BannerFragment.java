/*
 * Shows a rotating banner strip with dot indicators above a two-column service module grid.
 * Banners come from a per-city serialized cache and, when none is cached or the cached copy is
 * expired, from a BANNER_LIST request whose reply arrives in onResponseData under request code
 * 301. Both paths go through setBanners, which filters the list and redraws the gallery and
 * indicators. A BannerHandler message repeats every 8000 ms to advance the gallery, and the
 * selection and click listeners map gallery positions back into the list. onCreate must run before
 * onCreateView, because view binding reads the context and preferences that onCreate sets.
 */
package com.jalnevan.laborunion.home;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalnevan.laborunion.R;
import com.jalnevan.laborunion.adapter.BannerAdapter;
import com.jalnevan.laborunion.bean.BannerBean;
import com.jalnevan.laborunion.core.ApiUrls;
import com.jalnevan.laborunion.core.BaseFragment;
import com.jalnevan.laborunion.core.CommonParams;
import com.jalnevan.laborunion.util.Preferences;
import com.jalnevan.laborunion.util.SerialCache;
import com.jalnevan.laborunion.view.img.BannerGallery;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

public class BannerFragment extends BaseFragment implements View.OnClickListener{
    Context mContext;
    BannerGallery gallery;
    private LinearLayout indicatorLayout;
    private TextView titleText,headerText;
    private LinearLayout indicatorContainer;
    /**
     * After setBanners, banners and displayBanners refer to the same list object, so the selection
     * listener and the click listener index the same entries.
     */
    List<BannerBean> banners;
    List<BannerBean> displayBanners;
    public RelativeLayout bannerLayout;
    private ServiceModuleGrid moduleGrid;

    /**
     * 轮播自动切换的间隔（毫秒）
     */
    private final int TOP_VIEW_AUTOSCROLL_DELAY = 8000;
    private final int MSG_AUTO_SCROLL = 1;
    /**
     * Written by BannerHandler on each automatic advance and reset to 0 by renderBanners.
     */
    public  int currentPosition = 0;
    /**
     * Index of the indicator currently drawn as selected, kept so onPageSelected can switch that
     * dot back to the unselected drawable.
     */
    private int selectedPosition = 0;
    private Handler autoScrollHandler;
    private Preferences userInfo;
    private OnFragmentInteractionListener listener;

    @Override
    public void onClick(View v) {
        v.getId();
    }

    public BannerFragment() {
    }

     public void loadBanners() {

        // The cache is kept per city; onResponseData writes and removes entries under this same
        // key, built from the raw city id rather than the "1" fallback used for the request.
        String cacheKey = "ServiceFragment_cache_banner_name" + userInfo.getCityId();

        if (SerialCache.hasObject(mContext, cacheKey)) {

            Serializable temp = SerialCache.getObject(mContext, cacheKey);

            if (temp != null) {
                // A cached list is shown at once even if it is expired; an unexpired copy ends the
                // method with no request, while an expired one stays on screen until the fresh
                // reply replaces it.
                setBanners((ArrayList<BannerBean>) temp);
                if (!SerialCache.isExpired(mContext, cacheKey)) {
                    return;
                }
            }
        }

        if (bannerLayout.getVisibility() != View.VISIBLE){
            bannerLayout.setVisibility(View.VISIBLE);
        }


        String cityId = userInfo.getCityId();

        if (TextUtils.isEmpty(cityId)) {
            cityId = "1";
        }

        try {

            JSONObject params = new CommonParams(mContext).toJson();
            params.put("bannerType","1");
            params.put("unionId",userInfo.getUnionId());
            params.put("cityId",cityId);

            // 301 is the request code that onResponseData matches, and the token gives the parser
            // the reply's generic shape.
            postJson(ApiUrls.BANNER_LIST, params, 301, new BannerTypeToken(this));

        } catch (Exception e) {
        }

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_service, container, false);

        this.bindViews(view);

        return view;
    }

    private void bindViews(View rootView) {

        gallery = (BannerGallery) rootView.findViewById(R.id.custom_slide_banner);
        bannerLayout = (RelativeLayout) rootView.findViewById(R.id.rl_service_banner);
        indicatorLayout = (LinearLayout) rootView.findViewById(R.id.lv_slide_indicator);
        titleText = (TextView) rootView.findViewById(R.id.tv_slide_title);
        indicatorContainer = indicatorLayout;
        headerText = (TextView) rootView.findViewById(R.id.tv_header_union_name);

        headerText.setText(Preferences.getInstance(mContext).getCityUnionName());

        LinearLayout ll_left = (LinearLayout)rootView.findViewById(R.id.ll_grid_service_article);
        LinearLayout ll_right = (LinearLayout)rootView.findViewById(R.id.ll_grid_service_news);
        moduleGrid = new ServiceModuleGrid(mContext,ll_left,ll_right);


        // Draws whatever banners are held now, then loads cached or remote data, which redraws
        // through setBanners.
        renderBanners();
        this.loadBanners();
    }

    private void renderBanners() {

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(10, 3, 10, 3);
        // Clearing first keeps repeated renders from piling up extra dots.
        indicatorContainer.removeAllViews();

        if (banners == null || banners.size() == 0) {
            setBanners(null);
        }

        gallery.setAdapter(new BannerAdapter(banners,mContext));
        // Rendering always restarts at the first entry, so dot 0 gets the selected drawable
        // (bannerpointb) and every other dot gets bannerpointa.
        currentPosition = 0;
        for (int index = 0; index < banners.size(); index++) {
            ImageView indicator = new ImageView(mContext);
            if (index == currentPosition) {
                indicator.setBackgroundResource(R.drawable.bannerpointb);
            } else {
                indicator.setBackgroundResource(R.drawable.bannerpointa);
            }
            indicatorContainer.addView(indicator, params);
        }

        // onPrepare cancels any pending auto-scroll message and schedules a new one, restarting
        // the 8000 ms timer for each new list.
        this.onPrepare();
        gallery.setOnItemSelectedListener(new BannerItemSelectedListener(this));
        gallery.setOnItemClickListener(new BannerItemClickListener(this));
    }

    /**
     * A null argument becomes a one-item list holding an empty BannerBean, which the filter below
     * removes because it has no picture.
     */
    public void setBanners(ArrayList<BannerBean> slideBanners) {
        if (slideBanners == null) {
            slideBanners = new ArrayList<>();
            slideBanners.add(new BannerBean());
        }

        banners = slideBanners;
        displayBanners = banners;

        // Entries are removed in place, so the caller's list is changed too: a reply of 3 banners
        // where one lacks a picture leaves 2 in that same object, which is what onResponseData
        // then caches.
        Iterator<BannerBean> iterator = banners.iterator();

        while (iterator.hasNext()) {
            BannerBean banner = iterator.next();
            if (banner == null || TextUtils.isEmpty(banner.getPic())) {
                iterator.remove();
            }
        }

        // With 0 or 1 usable banners, swiping is turned off and the indicators are hidden; with 2
        // or more, both are turned on.
        if (banners.size() < 2) {
            gallery.setFlingEnabled(false);
            indicatorLayout.setVisibility(View.GONE);
        } else {
            gallery.setFlingEnabled(true);
            indicatorLayout.setVisibility(View.VISIBLE);
        }

        renderBanners();

    }

    public void onPageSelected(int position) {
        // getChildAt returns null for an index outside the current dots, so a stale index from an
        // earlier, longer list makes the method return without changing anything.
        View lastChild = indicatorContainer.getChildAt(selectedPosition);
        View currentChild = indicatorContainer.getChildAt(position);
        if (lastChild == null || currentChild == null) {
            return;
        }
        // Mark the previous indicator as unselected and the current one as selected
        ((ImageView) lastChild).setBackgroundResource(R.drawable.bannerpointa);
        ((ImageView) currentChild).setBackgroundResource(R.drawable.bannerpointb);
        selectedPosition = position;

        // update banner title
        if (displayBanners != null && (displayBanners.get(position) != null)
                && !TextUtils.isEmpty(displayBanners.get(position).getTitle())) {
            String title = displayBanners.get(position).getTitle();
            // Long titles are cut to 12 characters plus an ellipsis, so a 15-character title shows
            // its first 12 characters followed by "...".
            if (title.length() > 12) {
                title = title.substring(0, 12) + "...";
            }
            titleText.setText(title);
        } else {
            titleText.setText("");
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getActivity();
        userInfo = Preferences.getInstance(mContext);

    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // The host activity must implement the listener; any other activity fails here with a
            // ClassCastException naming that activity.
            listener = (OnFragmentInteractionListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onPrepare() {
        // The handler is created once and reused, and later calls only drop its queued messages
        // before rescheduling.
        if (autoScrollHandler == null) {
            autoScrollHandler = new BannerHandler(this); //初始化handler
        } else {
            autoScrollHandler.removeCallbacksAndMessages(null);
        }

        scheduleNextSlide();
    }

    /**
     * Start next slide after specified milliseconds
     */
    final void scheduleNextSlide() {
        if (autoScrollHandler == null) {
            return;
        }

        // Only one auto-scroll message is queued at a time, so repeated calls from onPrepare and
        // the handler never stack up faster slides.
        if (!autoScrollHandler.hasMessages(MSG_AUTO_SCROLL)) {
            Message message = autoScrollHandler.obtainMessage();
            message.what = MSG_AUTO_SCROLL;
            autoScrollHandler.sendMessageDelayed(message, TOP_VIEW_AUTOSCROLL_DELAY);
        }
    }

    @Override
    public void onStart() {
        // Refreshes the context when the fragment becomes visible again after being stopped.
        mContext = getActivity();
        super.onStart();
    }

    @Override
    public void onResponseData(int reqCode, Object baseBean) {

        switch (reqCode) {

            case 301: {

                // setBanners filters this list in place, so the size check and the cache write
                // below see only entries that have a picture.
                ArrayList<BannerBean> banners = (ArrayList<BannerBean>) baseBean;

                this.setBanners(banners);

                if (banners != null && banners.size() > 0) {
                    SerialCache.putObject(mContext, banners, "ServiceFragment_cache_banner_name" + userInfo.getCityId());

                } else {
                    SerialCache.removeObject(mContext, "ServiceFragment_cache_banner_name" + userInfo.getCityId());
                }

                break;
            }
            default:
                break;
        }
    }


    @Override
    public void onDetach() {
        super.onDetach();
        // Dropping the queued messages stops the auto-scroll chain once the fragment leaves its
        // activity.
        if (autoScrollHandler != null) {
            autoScrollHandler.removeCallbacksAndMessages(null);
        }
    }

}
