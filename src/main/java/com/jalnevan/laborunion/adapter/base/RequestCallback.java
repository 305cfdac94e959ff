package com.jalnevan.laborunion.adapter.base;

import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.jalnevan.laborunion.core.BaseBean;
import com.jalnevan.laborunion.util.DebugLog;
import com.jalnevan.laborunion.util.TextHttpHandler;

/**
 * Routes one response back to the adapter, passing the caller's what, position and item
 * through unchanged.
 */
class RequestCallback extends TextHttpHandler {

	final BaseRequestAdapter adapter;
	final int what;
	final int position;
	final Object item;
	final TypeToken typeToken;

	RequestCallback(BaseRequestAdapter adapter, TypeToken tt,
			final int what, final int position, final Object item) {
		super();
		this.adapter = adapter;
		this.typeToken = tt;
		this.what = what;
		this.position = position;
		this.item = item;
	}

	@Override
	public void onStart() {
		adapter.onStart(what);
	}

	@Override
	public void onSuccess(final String data) {

		DebugLog.logDebugWithTag("AdapterRequest响应:", data.toString());

		// The TypeToken must describe a BaseBean subtype, or this cast throws ClassCastException.
		// A body that is not such JSON, such as an error page, counts as a failure.
		BaseBean result;
		try {
			result = adapter.gson.fromJson(data, typeToken.getType());
		} catch (JsonParseException e) {
			adapter.onFailure(what, position, item);
			return;
		}

		// Code 1 passes the parsed result, a code above 1 passes the server message, and 0 or
		// below counts as empty, as does a null parse such as an empty body.
		if (result != null) {
			if (result.getCode() == 1) {
				adapter.onSuccess(what, position, item, result.getResult());
			} else if (result.getCode() > 1) {
				adapter.onSuccess(what, position, item, result.getMsg());
			} else {
				adapter.onEmpty(what, position, item);
			}
		} else {
			adapter.onEmpty(what, position, item);
		}

	}

	@Override
	public void onFailure(Throwable throwable, String content) {

		DebugLog.logErrorWithTag("test",
				"BaseActivity:handleFailureMessage:" + throwable.getMessage() + ":" + content);

		adapter.onFailure(what, position, item);
	}
}
