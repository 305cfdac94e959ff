/*
 * Wraps one picture address under the JSON key pic. It has no setter, so MallDetails builds
 * instances through Gson.
 */
package com.jalnevan.laborunion.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * An image the server returns: the splash image, an uploaded picture, a product photo.
 */
public class ImageBean implements Serializable {

	@SerializedName("pic")
	private String pic;

	public String getPic() {
		return pic;
	}
}
