/*
 * Turns the text reply to one HTTP request made for a BaseFragmentActivity into calls on that
 * activity, each tagged with the request code given at construction. The body is parsed with the
 * activity's Gson into the BaseBean type the TypeToken describes. The bean's code then picks the
 * callback: 1 delivers the result, a code above 1 delivers the message and then an error, and any
 * other code reports an empty response.
 */
package com.jalnevan.laborunion.core;

import com.google.gson.reflect.TypeToken;
import com.jalnevan.laborunion.util.DebugLog;
import com.jalnevan.laborunion.util.TextHttpHandler;

/**
 * A body that does not parse is reported through onRequestFailed.
 */
class ActivityCallback extends TextHttpHandler{
	final BaseFragmentActivity owner;
	final String url;
	final int requestCode;
	/**
	 * Raw token whose type must describe a BaseBean; if it describes some other type, the cast on
	 * assignment fails inside the try and is reported as a failed request.
	 */
	final TypeToken typeToken;
	
	ActivityCallback(BaseFragmentActivity owner, String url, int requestCode, TypeToken tt) {
		this.owner = owner;
		this.url = url;
		this.requestCode = requestCode;
		this.typeToken = tt;
	}

	@Override
	public void onStart() {
		owner.onRequestStart(requestCode);
	}

	@Override
	public void onSuccess(String content) {
		DebugLog.logFlagged("请求类:" + this.getClass().getSimpleName() + " 数据响应:url:" + url + "\ndata:",content, requestCode);
		BaseBean<Object> bb = null;
		try {
			bb = owner.gson.fromJson(content, typeToken.getType());
		} catch (Exception e) {
			DebugLog.logDebug(e);
			owner.onRequestFailed(requestCode);
			return;
		}
		if (bb != null) {
			if (bb.getCode() == 1) {
				owner.onDataLoaded(requestCode, bb.getResult());
			} else if (bb.getCode() > 1) {
				owner.onMessage(requestCode, bb.getMsg());
				owner.onDataError(requestCode, bb.getCode(), bb, bb.getMsg());
			} else {
				owner.onRequestEmpty(requestCode);
			}
		} else {
			// An empty body parses to null and counts as empty too.
			owner.onRequestEmpty(requestCode);
		}
	}

	@Override
	public void onFailure(Throwable error, String msg) {
		DebugLog.logDebug("handleFailureMessage:url:" + url + " 请求类:" + this.getClass().getSimpleName() + "------>"
			+ error.getMessage() + msg);
		owner.onRequestFailed(requestCode);
	}

}
