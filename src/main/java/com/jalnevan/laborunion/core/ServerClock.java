/*
 * Estimates the server's current time by adding the monotonic time since the last sync to the last
 * known server time. ServerClockHolder seeds the clock with device time. Until a sync succeeds,
 * currentTime asks the server through ServerTimeCallback, and the requesting flag keeps a second
 * request from starting while one is pending.
 */
package com.jalnevan.laborunion.core;

import android.os.SystemClock;

import com.loopj.android.http.RequestParams;
import com.jalnevan.laborunion.NewsApplication;
import com.jalnevan.laborunion.util.XorBase64;

public class ServerClock {
	long elapsedBase = 0;
	long serverTime = 0;
	boolean requesting = false;
	boolean synced;

	public static ServerClock getInstance() {
		return ServerClockHolder.getInstance();
	}

	private void requestServerTime() {
		if (!requesting) {
			requesting = true;
			RequestParams params = new RequestParams();
			params.put("para",
					XorBase64.encode(new CommonParams(
							NewsApplication.getInstance()).toJson().toString()));
			HttpUtil.post(ApiUrls.SERVER_TIME, params, new ServerTimeCallback(this));
		}
	}

	/**
	 * Stores a server time and restarts the elapsed baseline, e.g. setting 1000 and reading 250 ms
	 * later gives 1250.
	 */
	public long setServerTime(long serverTime) {
		this.serverTime = serverTime;
		elapsedBase = SystemClock.elapsedRealtime();
		synced = true;
		return serverTime;
	}

	// last known server time advanced by the time elapsed since it was set
	public long currentTime() {
		if (!synced) {
			requestServerTime();
		}
		// elapsedRealtime is unaffected by changes to the device clock, so only the server value
		// sets the wall-clock base.
		return serverTime + (SystemClock.elapsedRealtime() - elapsedBase);
	}

}
