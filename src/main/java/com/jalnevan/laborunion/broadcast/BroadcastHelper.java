package com.jalnevan.laborunion.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.a.m;

/**
 * Static wrappers that register, unregister and send broadcasts through a helper obtained for the
 * given context.
 */
public class BroadcastHelper {
	public static void unregisterReceiver(Context context, BroadcastReceiver receiver) {
		m.a(context).a(receiver);
	}

	public static void registerReceiver(Context context, BroadcastReceiver receiver,
			String... actions) {
		IntentFilter intentFilter = new IntentFilter();
		// With no actions the filter matches no intent, so the receiver never fires.
		for (String action : actions) {

			intentFilter.addAction(action);
		}
		m.a(context).a(receiver, intentFilter);
	}

	public static void sendBroadcast(Context c, String action, Bundle b) {
		Intent i = new Intent(action);
		i.putExtras(b);
		m.a(c).a(i);
	}
}
