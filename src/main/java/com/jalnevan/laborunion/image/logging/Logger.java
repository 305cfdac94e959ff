/*
 * Every method puts the given location in front of the message and writes under one tag: errors at
 * error level, plain messages at info, and JSON bodies at debug.
 */
package com.jalnevan.laborunion.image.logging;

import android.util.Log;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Writes DebugLog's lines to android.util.Log, each prefixed with the caller's location.
 */
public class Logger {
	private static final String TAG = "laborunion";

	public void error(String location, Object message) {
		Log.e(TAG, location + " " + message);
	}

	public void info(String location, Object message) {
		Log.i(TAG, location + " " + message);
	}

	public void infoWithPrefix(String location, String prefix, Object message) {
		Log.i(TAG, location + " " + prefix + " " + message);
	}

	public void logJson(String location, String tag, Object body) {
		String text = String.valueOf(body);
		// toString(2) can throw JSONException; if it does, text keeps its String.valueOf form.
		try {
			// JSON bodies are indented; anything else is written as it is.
			if (body instanceof JSONObject) {
				text = ((JSONObject) body).toString(2);
			} else if (body instanceof JSONArray) {
				text = ((JSONArray) body).toString(2);
			}
		} catch (Exception e) {
		}
		Log.d(TAG, location + " " + tag + "\n" + text);
	}
}
