// Stand-in for the outside SDK Umeng Push (com.umeng.message.PushAgent), which is not in any registry.
// No push service is reached: it keeps the click handler it is told so that
// a caller can deliver a UMessage to the registered handler through getNotificationClickHandler().
package com.umeng.message;

import android.content.Context;

public class PushAgent {
	private static PushAgent instance;

	private final TagManager tagManager = new TagManager();
	private UmengNotificationClickHandler clickHandler;

	private PushAgent() {
	}

	public static synchronized PushAgent getInstance(Context context) {
		if (instance == null) {
			instance = new PushAgent();
		}
		return instance;
	}

	public void enable() {
		// nothing to switch on: no push service is reached
	}

	public void setNotificationClickHandler(UmengNotificationClickHandler handler) {
		clickHandler = handler;
	}

	public UmengNotificationClickHandler getNotificationClickHandler() {
		return clickHandler;
	}

	public TagManager getTagManager() {
		return tagManager;
	}
}
