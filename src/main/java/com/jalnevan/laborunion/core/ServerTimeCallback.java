/*
 * Receives the server-time reply for ServerClock and writes the clock's fields directly. Start,
 * success, error and failure all clear the requesting flag. On success, a BaseBean with code 1
 * sets serverTime from its numeric result, resets elapsedBase and marks the clock synced; any
 * other code leaves the clock unchanged.
 */
package com.jalnevan.laborunion.core;

import android.os.SystemClock;

import com.google.gson.Gson;
import com.jalnevan.laborunion.util.DebugLog;
import com.jalnevan.laborunion.util.TextHttpHandler;

class ServerTimeCallback extends TextHttpHandler{
	
	final ServerClock owner;
	
	ServerTimeCallback(ServerClock owner){
		this.owner = owner;
	}

	@Override
	public void onStart() {
		owner.requesting = false;
	}

	@Override
	public void onSuccess(String result) {
		owner.requesting = false;
		
		try {
			// With the raw BaseBean class, Gson stores a JSON number in result as a Double, so it
			// is read through Number.
			BaseBean<Object> bb = new Gson().fromJson(result, BaseBean.class);
			if(bb != null){
				if(bb.getCode() == 1){
					owner.serverTime = ((Number) bb.getResult()).longValue();
					owner.elapsedBase = SystemClock.elapsedRealtime();
					owner.synced = true;
				}
			}
		} catch (Exception e) {
		}
	}

	public void onError(Throwable e, String errorStr) {
		owner.requesting = false;
	}
	
	@Override
	public void onFailure(Throwable error, String msg) {
		DebugLog.logError("=========="+error);
		owner.requesting = false;
	}

}
