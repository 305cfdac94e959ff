package com.jalnevan.laborunion.core;

import com.b.a.a.j;
import com.jalnevan.laborunion.util.BinaryHttpHandler;
import com.jalnevan.laborunion.util.TextHttpHandler;

public class HttpUtil {
	/**
	 * A single client shared by all requests. The settings in the static block apply to every
	 * call.
	 */
	private static com.b.a.a.a_2  client = new com.b.a.a.a_2();
	
	static {
		client.a("charset", "utf-8");
		client.a("Accept-Encoding", "gzip");
		client.a(40000);
	}
	
	public static com.b.a.a.a_2  getClient(){
		return client;
	}
	
	public static void post(String url, j params, TextHttpHandler handler){
		try {
			// Spaces are stripped from the url. Any exception thrown here is swallowed, so the
			// caller gets no error.
			client.a(url.replaceAll(" ", ""), params, handler);
		} catch (Exception e) {
		}
	}
	
	public static void postParams(String url, TextHttpHandler handler , j requestParams ){
		try {
			client.a(url.replaceAll(" ", ""), requestParams, handler);
		} catch (Exception e) {
		}
	}
	
	public static void get(String url, BinaryHttpHandler handler){
		try {
			client.a(url.replaceAll(" ", ""), handler);
		} catch (Exception e) {
		}
	}


}
