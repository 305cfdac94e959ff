/*
 * Opens app screens from a ViewSkipBean. skip shows a WebViewActivity when the bean has a URL or
 * content; otherwise jumpByTypeAndParam handles the module ids that need a parameter and passes
 * the rest to jumpByType, which maps fixed ids to activities. Id 3000 posts an info-detail request
 * and lets NewsDetailCallback open the page later, and id 307 looks up a URL in a service config
 * list cached on disk. Ids matched by neither switch open nothing. Every intent comes from
 * buildIntent, so calls also work from a context that is not an activity.
 */
package com.jalnevan.laborunion.core;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.loopj.android.http.RequestParams;
import com.jalnevan.laborunion.R;
import com.jalnevan.laborunion.bean.ServiceConfig;
import com.jalnevan.laborunion.bean.ViewSkipBean;
import com.jalnevan.laborunion.home.PathConstants;
import com.jalnevan.laborunion.life.ClassifyActivity;
import com.jalnevan.laborunion.life.MoneySirActivity;
import com.jalnevan.laborunion.life.SearchActivity;
import com.jalnevan.laborunion.mall.MallClassifyActivity;
import com.jalnevan.laborunion.mall.MallDetails;
import com.jalnevan.laborunion.mall.SecKillProductActivity;
import com.jalnevan.laborunion.mall.ShoppingActivity;
import com.jalnevan.laborunion.my.AboutActivity;
import com.jalnevan.laborunion.my.FeedbackActivity;
import com.jalnevan.laborunion.my.MyCouponActivty;
import com.jalnevan.laborunion.my.MyOrderActivity;
import com.jalnevan.laborunion.server.FuwukaActivity;
import com.jalnevan.laborunion.server.GuideActivity;
import com.jalnevan.laborunion.server.HuodongActivity;
import com.jalnevan.laborunion.server.NewsActivity;
import com.jalnevan.laborunion.server.NotifyActivity;
import com.jalnevan.laborunion.server.PinpaiWebViewActivity;
import com.jalnevan.laborunion.server.YiliaoActivity;
import com.jalnevan.laborunion.util.CommonUtils;
import com.jalnevan.laborunion.util.SerialCache;
import com.jalnevan.laborunion.util.XorBase64;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class PageJumper {

	public static PageJumper getInstance() {
		return PageJumperHolder.getInstance();
	}

	private void jumpByType(int moduleId, Context context) {
		switch (moduleId) {
		case 100:
			startPage(context, MallClassifyActivity.class);
			break;
		case 101:
			startPage(context, ShoppingActivity.class);
			break;
		case 103:
			startPage(context, MyOrderActivity.class);
			break;
		case 104:
			startPage(context, MyCouponActivty.class);
			break;
		case 105:
			startPage(context, FeedbackActivity.class);
			break;
		// Opens the bundled asset page shop.html in WebViewActivity with a title taken from
		// resources, instead of a dedicated activity.
		case 106: {
			Intent intent = buildIntent(context, WebViewActivity.class);
			Uri uri = Uri.parse("file:///android_asset/shop.html");
			intent.putExtra("WEB_TITLE", context.getResources()
					.getString(R.string.buy_guide));
			intent.putExtra("WEB_URL", uri.toString());
			context.startActivity(intent);
		}
			break;
		case 108:
			startPage(context, AboutActivity.class);
			break;
		case 202:
			startPage(context, SearchActivity.class);
			break;
		case 204:
			startPage(context, SecKillProductActivity.class);
			break;
		case 301:
			startPage(context, YiliaoActivity.class);
			break;
		case 302:
			startPage(context, NewsActivity.class);
			break;
		case 303:
			startPage(context, NotifyActivity.class);
			break;
		case 304:
			startPage(context, FuwukaActivity.class);
			break;
		case 305:
			startPage(context, HuodongActivity.class);
			break;
		case 306:
			startPage(context, GuideActivity.class);
			break;
		case 307:
			jumpToIndustryBrand(context);
			break;
		case 401:
			startPage(context, MoneySirActivity.class);
			break;
		}
	}

	/**
	 * Ids 102 and 201 need an integer param, and a result of -1 from parseIntOrDefault, the
	 * default passed in, opens nothing. Ids 200 and 203 stop here and never reach jumpByType.
	 */
	private void jumpByTypeAndParam(int moduleId, String param, Context context) {
		switch (moduleId) {
		case 102:
			int productId = CommonUtils.parseIntOrDefault(param, -1);
			if (productId != -1) {
				Intent intent = buildIntent(context, MallDetails.class);
				intent.putExtra("ID_KEY", productId);
				intent.putExtra("CONTENT_TYPE", 1);
				context.startActivity(intent);
			}
			break;
		case 201:
			int type = CommonUtils.parseIntOrDefault(param, -1);
			if (type != -1) {
				Intent intent = buildIntent(context, ClassifyActivity.class);
				intent.putExtra("type", type);
				context.startActivity(intent);
			}
			break;
		case 203:
		case 200:
			break;
		case 3000:
			jumpToInfo(param, context);
			break;

		default:
			jumpByType(moduleId, context);
			break;
		}
	}

	private void jumpToIndustryBrand(Context context) {
		Serializable cached = SerialCache
				.readFile(
						new File(context.getFilesDir().getAbsolutePath()
								+ PathConstants.configPath),
						"SERVER_CONFIG_NAME");
		if (cached == null || !(cached instanceof ArrayList))
			return;
		for (ServiceConfig s : (ArrayList<ServiceConfig>) cached) {
			if (s.getModuleId() == 8) {
				String url = s.getUrl();
				if (!TextUtils.isEmpty(url) && url.startsWith("http://")) {
					Intent intent = buildIntent(context,
							PinpaiWebViewActivity.class);
					intent.putExtra("WEB_TITLE", "工会品牌");
					intent.putExtra("WEB_URL", url);
					context.startActivity(intent);
					return;
				}
			}
		}
	}

	private void startPage(Context context, Class cls) {
		context.startActivity(buildIntent(context, cls));
	}

	/**
	 * Adds id and infoType 3000 to the common JSON, encodes it into para and posts it. The page
	 * opens later in NewsDetailCallback, or not at all if the reply fails, and an empty id sends
	 * nothing.
	 */
	private void jumpToInfo(String id,Context context){
		if (!TextUtils.isEmpty(id)){
			JSONObject jObj = new CommonParams(context).toJson();
			try {
				jObj.put("id", id);
				jObj.put("infoType", "3000");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			RequestParams params = new RequestParams();
			params.put("para", XorBase64.encode(jObj.toString()));
			HttpUtil.post(ApiUrls.INFO_DETAIL, params ,new NewsDetailCallback(this, context));
		}
	}
	
	/**
	 * Starting an activity from a context that is not an Activity requires FLAG_ACTIVITY_NEW_TASK,
	 * so the flag is added only in that case.
	 */
	final Intent buildIntent(Context context, Class cls) {
		Intent intent = new Intent(context, cls);
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		return intent;
	}
	
	/**
	 * A URL or content wins over type: if either is non-empty the web page opens and type and
	 * param are ignored. A null bean or context returns at once.
	 */
	public void skip(ViewSkipBean skipParam, Context context) {
		if (skipParam == null || context == null)
			return;
		String url = skipParam.getUrl();
		String content = skipParam.getContent();
		if (!TextUtils.isEmpty(url) || !TextUtils.isEmpty(content)) {
			Intent intent = buildIntent(context, WebViewActivity.class);
			intent.putExtra("WEB_TITLE", skipParam.getTitle());
			intent.putExtra("WEB_URL", url);
			intent.putExtra("WEB_CONTENT", content);
			context.startActivity(intent);
			return;
		}
		jumpByTypeAndParam(skipParam.getType(),skipParam.getParam(), context);
	}


}
