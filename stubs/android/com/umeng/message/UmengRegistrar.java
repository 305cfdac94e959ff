// Stand-in for the outside SDK Umeng Push (com.umeng.message.UmengRegistrar), which is not in any registry.
// With no push service the device is not registered, so the id is "" (as the SDK answers before
// registering) unless the system property laborunion.push.token gives one.
package com.umeng.message;

import android.content.Context;

public class UmengRegistrar {
	public static String getRegistrationId(Context context) {
		return System.getProperty("laborunion.push.token", "");
	}
}
