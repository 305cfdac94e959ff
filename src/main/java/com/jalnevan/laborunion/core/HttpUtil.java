/*
 * Keeps one AsyncHttpClient shared by the whole app, configured once in a static block, and wraps
 * its post and get calls. Each wrapper removes every space from the URL before sending, so a space
 * inside a query value is dropped rather than encoded.
 */
package com.jalnevan.laborunion.core;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.jalnevan.laborunion.util.BinaryHttpHandler;
import com.jalnevan.laborunion.util.TextHttpHandler;

public class HttpUtil {
	private static AsyncHttpClient  client = new AsyncHttpClient();
	
	static {
		client.addHeader("charset", "utf-8");
		client.addHeader("Accept-Encoding", "gzip");
		// The timeout is in milliseconds, so 40 seconds.
		client.setTimeout(40000);
	}
	
	public static AsyncHttpClient  getClient(){
		return client;
	}
	
	public static void post(String url, RequestParams params, TextHttpHandler handler){
		try {
			client.post(url.replaceAll(" ", ""), params, handler);
		} catch (Exception e) {
		}
	}
	
	public static void postParams(String url, TextHttpHandler handler , RequestParams requestParams ){
		try {
			client.post(url.replaceAll(" ", ""), requestParams, handler);
		} catch (Exception e) {
		}
	}
	
	public static void get(String url, BinaryHttpHandler handler){
		try {
			client.get(url.replaceAll(" ", ""), handler);
		} catch (Exception e) {
		}
	}


}
