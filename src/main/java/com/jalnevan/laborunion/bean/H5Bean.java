/*
 * Holds only the url field, which Gson fills from the key of the same name.
 */
package com.jalnevan.laborunion.bean;

import com.google.gson.annotations.SerializedName;

/**
 * The address of an H5 page, looked up by its infoType.
 */
public class H5Bean {

	@SerializedName("url")
	private String url;

	public String getUrl() {
		return url;
	}
}
