/*
 * Binds news and activity items to card rows that show a cover image, a title and an
 * ongoing-or-ended status, with a divider between cards. Rows cache their views in a
 * NewsViewHolder kept in the view tag. Cover images load through the shared image loader with
 * fixed placeholder and failure drawables.
 */
package com.jalnevan.laborunion.adapter;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalnevan.laborunion.R;
import com.jalnevan.laborunion.bean.NewsAndActivityBean;

import java.util.List;

public class NewsAdapter extends BaseAdapter {
    private Context context;
    private List<NewsAndActivityBean> items;
    /**
     * The black default is replaced in the constructor by the news_status colour resource.
     */
    int ongoingColor = 0xFF000000;
    private DisplayImageOptions imageOptions;

    public NewsAdapter(Context context, List<NewsAndActivityBean> items) {
        this.context = context;
        this.items = items;

        ongoingColor = context.getResources().getColor(R.color.news_status);
        imageOptions = new DisplayImageOptions.Builder().showImageOnFail(R.drawable.load_image_failed)
                .showImageForEmptyUri(R.drawable.load_image_failed).showImageOnLoading(R.drawable.default_image)
                .cacheOnDisk(true).cacheInMemory(true).build();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int i) {
        // No bounds check here: positions outside the list throw as List.get does.
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        NewsAndActivityBean bean = (NewsAndActivityBean) getItem(i);

        NewsViewHolder mViewHolder = null;
        if (view == null){
            mViewHolder = new NewsViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.news_and_activity_list_item_card, null);
            mViewHolder.coverView = (ImageView)view.findViewById(R.id.cover);
            mViewHolder.titleView = (TextView)view.findViewById(R.id.textview_title);
            mViewHolder.statusView = (TextView)view.findViewById(R.id.textview_news_activity_status);
            mViewHolder.dividerView = view.findViewById(R.id.divider);
            view.setTag(mViewHolder);
        }else{
            mViewHolder = (NewsViewHolder) view.getTag();
        }


        mViewHolder.titleView.setText(bean.getTitle());
        // An isEnd value of N in either case counts as ongoing and anything else as ended; the
        // flag must not be null, as it is dereferenced.
        mViewHolder.statusView.setText(bean.getIsEnd().equalsIgnoreCase("N") ? "正在进行" : "已经结束");
        if (bean.getIsEnd().equalsIgnoreCase("N")) {//正在进行的
            // Both branches set the colour, so a recycled row never keeps the other state's
            // colour.
            mViewHolder.statusView.setTextColor(ongoingColor);
        } else {
            mViewHolder.statusView.setTextColor(0xFFBDBDBD);
        }
        // Called on every bind so a recycled row's cover is reloaded for its new item.
        ImageLoader.getInstance().displayImage(bean.getPic(),mViewHolder.coverView, imageOptions);

        //最后一项不显示分割线
        if(i < (items.size()-1) ){
            // With three items, rows 0 and 1 pass i < 2 and show the divider, and row 2 hides it.
            mViewHolder.dividerView.setVisibility(View.VISIBLE);
        }else{
            mViewHolder.dividerView.setVisibility(View.GONE);
        }

        return view;
    }
}
