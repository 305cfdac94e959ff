package com.jalnevan.laborunion.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.c.a.b.f_2;
import com.jalnevan.laborunion.R;
import com.jalnevan.laborunion.adapter.base.BaseListAdapter;
import com.jalnevan.laborunion.adapter.base.ViewHolder;
import com.jalnevan.laborunion.bean.NewsAndActivityBean;
import com.jalnevan.laborunion.bean.NewsAndActivityBean.PicBean;

import java.util.List;

public class NewsCardAdapter extends BaseListAdapter<NewsAndActivityBean> {

	private com.c.a.b.d_2 imageOptions = new f_2().c(R.drawable.default_image_2)
			.b(R.drawable.default_image_2)
			.a(R.drawable.psd_default_image_1).b(true)
			.a(true).a();
	
	private List<NewsAndActivityBean> newsList;
	private Context context;
	
	public NewsCardAdapter(Context context, List<NewsAndActivityBean> dataList, int itemLayoutId) {
		super(context, dataList, itemLayoutId);
		this.context = context;
		newsList = dataList;
	}

	@Override
	public void convert(ViewHolder helper, NewsAndActivityBean item, int position) {
		helper.setText(R.id.news_title, item.getTitle());
		ImageView newsPicView = (ImageView) helper.findView(R.id.news_card_pic);
		
		// Image sources are tried in order: title picture, then main picture, then the first entry
		// of pics, else the default drawable. Empty strings count as missing.
		if (!TextUtils.isEmpty(item.getTitlePic())) {
			com.c.a.b.g.a().a(
					item.getTitlePic(), newsPicView, imageOptions);
			
		} else if (!TextUtils.isEmpty(item.getPic())){
			com.c.a.b.g.a().a(
					item.getPic(), newsPicView, imageOptions);
		} else {
			List<PicBean> picList = item.getPics();
			// A null or empty pics list, or an empty first entry, falls through to the default.
			if (picList != null && picList.size() > 0 && !TextUtils.isEmpty(picList.get(0).getPic())) {
				com.c.a.b.g.a().a(
						picList.get(0).getPic(), newsPicView, imageOptions);
			} else {
				helper.setImageResource(R.id.news_card_pic, R.drawable.default_image_2);
			}
		}
	}

}
