// Stand-in for the outside SDK Umeng Analytics (com.umeng.analytics.MobclickAgent), which is not in any
// registry. Page and session statistics are sent nowhere: every call is a no-op.
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {
	public static void onPageStart(String pageName) {
	}

	public static void onPageEnd(String pageName) {
	}

	public static void onResume(Context context) {
	}

	public static void onPause(Context context) {
	}
}
