/*
 * Static wrappers around LocalBroadcastManager, so broadcasts sent and received through them stay
 * inside this app's process; a receiver registered here must be removed with this class's
 * unregisterReceiver.
 */
package com.jalnevan.laborunion.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;

public class BroadcastHelper {
	public static void unregisterReceiver(Context context, BroadcastReceiver receiver) {
		LocalBroadcastManager.getInstance(context).unregisterReceiver(receiver);
	}

	public static void registerReceiver(Context context, BroadcastReceiver receiver,
			String... actions) {
		IntentFilter intentFilter = new IntentFilter();
		// One filter collects all given actions, so the receiver hears any of them.
		for (String action : actions) {

			intentFilter.addAction(action);
		}
		LocalBroadcastManager.getInstance(context).registerReceiver(receiver, intentFilter);
	}

	public static void sendBroadcast(Context c, String action, Bundle b) {
		Intent i = new Intent(action);
		i.putExtras(b);
		LocalBroadcastManager.getInstance(c).sendBroadcast(i);
	}
}
