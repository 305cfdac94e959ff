/*
 * Generic reply envelope that Gson fills from the JSON keys code, msg and result; callers branch
 * on code and read result as T.
 */
package com.jalnevan.laborunion.core;

import com.google.gson.annotations.SerializedName;

public class BaseBean<T> {
	@SerializedName("code")
	private int code;

	@SerializedName("msg")
	private String msg;

	@SerializedName("result")
	private T result;

	public int getCode() {
		return code;
	}

	public String getMsg() {
		return msg;
	}

	public T getResult() {
		return result;
	}

	@Override
	public String toString() {
		return "BaseBean [code=" + code + ", msg=" + msg + ", result=" + result
				+ "]";
	}

}
