/*
 * WebView set up by its constructors for JavaScript pages. Zoom is off, pages fit the screen
 * width, and geolocation, DOM storage and file access are on.
 */
package com.jalnevan.laborunion.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.jalnevan.laborunion.util.CommonUtils;

public class JalneVanWebView extends WebView
{
	Context context;
	LayoutInflater layoutInflater = null;
	LinearLayout container = null;

	public JalneVanWebView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		this.context = context;
		configureSettings();
	}

	public JalneVanWebView(Context context)
	{
		super(context);
		this.context = context;
		configureSettings();
	}

	private void configureSettings()
	{
		getSettings().setJavaScriptEnabled(true);
		getSettings().setDefaultTextEncodingName("UTF-8");
		getSettings().setSupportZoom(false);
		getSettings().setBuiltInZoomControls(false);
		getSettings().setAllowFileAccess(true);
		//Set Adaptive
		getSettings().setUseWideViewPort(true);
		getSettings().setLoadWithOverviewMode(true);
		//Geolocation
		getSettings().setGeolocationEnabled(true);
		// Geolocation permissions are stored under the app directory from CommonUtils, and the app
		// cache under its JSON directory.
		getSettings().setGeolocationDatabasePath(CommonUtils.getAppDir(context));
		//Cache
		getSettings().setAppCachePath(CommonUtils.getJsonDir(context));
		getSettings().setDomStorageEnabled(true);
		// LOAD_NO_CACHE loads each page from the network instead of the cache.
		getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		// Scrollbars are drawn over the content inside the padding rather than taking layout
		// space.
		setScrollBarStyle(SCROLLBARS_INSIDE_OVERLAY);
		getSettings().setDefaultTextEncodingName("utf-8");
	}
}
