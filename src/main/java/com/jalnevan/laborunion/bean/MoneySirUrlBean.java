/*
 * Holds one server reply that carries two links, a registration flag and a result with its
 * message, each filled by Gson from the snake_case key named in its annotation. Unlike most beans
 * beside it, it does not implement Serializable, so it can't be placed in a serialized extra as a
 * whole.
 */
package com.jalnevan.laborunion.bean;

import com.google.gson.annotations.SerializedName;

/**
 * 获取记录好宝易详情用户的url封装
 *
 */
public class MoneySirUrlBean {
	
	@SerializedName("app_android_url")
	private String app_android_url;
	/**
	 * A flag kept as text; it is never converted to a boolean here.
	 */
	@SerializedName("is_register")
	private String is_register;
	@SerializedName("message")
	private String message;
	@SerializedName("product_detail_url")
	private String product_detail_url;
	/**
	 * Status of the reply as a String, read together with message.
	 */
	@SerializedName("result")
	private String result;
	/**
	 * A link as received; nothing here checks its form.
	 */
	public String getApp_android_url() {
		return app_android_url;
	}
	public String getIs_register() {
		return is_register;
	}
	public String getMessage() {
		return message;
	}
	public String getProduct_detail_url() {
		return product_detail_url;
	}
	public String getResult() {
		return result;
	}
	public void setApp_android_url(String app_android_url) {
		this.app_android_url = app_android_url;
	}
	public void setIs_register(String is_register) {
		this.is_register = is_register;
	}
	public void setMessage(String message) {
		this.message = message;
	}
	public void setProduct_detail_url(String product_detail_url) {
		this.product_detail_url = product_detail_url;
	}
	public void setResult(String result) {
		this.result = result;
	}
	
	

}
