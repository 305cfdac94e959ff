// Stand-in for the outside SDK Umeng Push (com.umeng.message.UmengNotificationClickHandler), which is
// not in any registry. handleMessage is what the SDK calls when a notification is clicked; the only
// kind of message this stand-in knows is the custom action.
package com.umeng.message;

import android.content.Context;

import com.umeng.message.entity.UMessage;

public class UmengNotificationClickHandler {

	public void handleMessage(Context context, UMessage msg) {
		dealWithCustomAction(context, msg);
	}

	public void dealWithCustomAction(Context context, UMessage msg) {
	}
}
