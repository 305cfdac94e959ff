/*
 * Gson fills the three fields from the title, url and content keys; with no setters or constructor
 * they are read-only afterwards.
 */
package com.jalnevan.laborunion.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 滚动广播: 标题, 点击后打开的url或内容, 也缓存在本地
 */
public class BroadBean implements Serializable {

	/**
	 * Fixed version id for stored copies.
	 */
	private static final long serialVersionUID = 1L;

	@SerializedName("title")
	private String title;
	@SerializedName("url")
	private String url;
	@SerializedName("content")
	private String content;

	public String getTitle() {
		return title;
	}

	public String getUrl() {
		return url;
	}

	public String getContent() {
		return content;
	}
}
