/*
 * An immutable pair of a file name and a source url, set once in the constructor and only read
 * afterwards.
 */
package com.jalnevan.laborunion.bean;

/**
 * One image of a batch download: the file name to save it under and where to fetch it.
 */
public class DownloadImageBean {

	private String name;
	private String url;

	public DownloadImageBean(String name, String url) {
		this.name = name;
		this.url = url;
	}

	public String getName() {
		return name;
	}

	public String getUrl() {
		return url;
	}
}
