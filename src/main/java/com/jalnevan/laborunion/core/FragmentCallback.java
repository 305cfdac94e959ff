/*
 * Adapts one HTTP reply to the BaseFragment hooks, carrying the request code from the call. Start
 * and finish map to onPrepare and onRequestFinish. A parsed BaseBean with code 1 goes to
 * onResponseData, a code above 1 goes to onResponseError, and any other code or a null parse goes
 * to onEmptyResult. Parse errors and transport failures both end in onRequestTimeout.
 */
package com.jalnevan.laborunion.core;

import com.google.gson.reflect.TypeToken;
import com.jalnevan.laborunion.util.DebugLog;
import com.jalnevan.laborunion.util.TextHttpHandler;

class FragmentCallback extends TextHttpHandler {
	final BaseFragment owner;
	final String url;
	final int requestCode;
	final TypeToken typeToken;
	
	FragmentCallback(BaseFragment owner, String url, int requestCode, TypeToken tt) {
		this.owner = owner;
		this.url = url;
		this.requestCode = requestCode;
		this.typeToken = tt;
	}

	@Override
	public void onStart() {
		owner.onPrepare();
	}

	@Override
	public void onFinish() {
		owner.onRequestFinish(requestCode);
	}

	@Override
	public void onSuccess(String content) {
		DebugLog.logFlagged("请求类:" + this.getClass().getSimpleName() + " 数据响应:url:" + url + "\ndata:",content, requestCode);
		try {
			// Uses the owner's gson, which exists only once the fragment's onCreate has run.
			BaseBean<Object> bb = owner.gson.fromJson(content, typeToken.getType());
			if (bb != null) {
				if (bb.getCode() == 1) {
					owner.onResponseData(requestCode, bb.getResult());
				} else if (bb.getCode() > 1) {
					owner.onResponseError(requestCode, bb.getMsg());
				} else {
					// An empty result reaches the owner only while getActivity() returns non-null.
					if (owner.getActivity() != null) {
						owner.onEmptyResult(requestCode);
					}
				}
			} else if (owner.getActivity() != null) {
				// An empty body parses to null and counts as empty too.
				owner.onEmptyResult(requestCode);
			}
		} catch (Exception e) {
			// The try also wraps the hook calls above, so an exception thrown inside
			// onResponseData or onResponseError is reported as a timeout too.
			DebugLog.logDebug(e);
			owner.onRequestTimeout(requestCode);
		}
	}

	@Override
	public void onFailure(Throwable error, String msg) {
		DebugLog.logDebug("handleFailureMessage:url:" + url + " 请求类:" + this.getClass().getSimpleName() + "------>"
			+ error.getMessage() +  msg);
		owner.onRequestTimeout(requestCode);
	}

}
