/*
 * Creates the single ServerClock when the class loads and seeds it with the device wall-clock time
 * and the current elapsed time, so currentTime returns device time until a server sync.
 */
package com.jalnevan.laborunion.core;

import android.os.SystemClock;

import java.util.Date;

class ServerClockHolder {
	
	public static ServerClock instance = new ServerClock();
	
	static {
		instance.serverTime = new Date().getTime();
		instance.elapsedBase = SystemClock.elapsedRealtime();
	}
	
	public static ServerClock getInstance(){
		return instance;
	}
}
