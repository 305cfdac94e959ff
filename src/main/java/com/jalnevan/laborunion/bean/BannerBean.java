/*
 * Carries one banner's picture, title, click target, parameters and module type, all as text. Only
 * getters exist, so apart from pic a new instance returns null from every getter.
 */
package com.jalnevan.laborunion.bean;

import com.jalnevan.laborunion.R;

import java.io.Serializable;

/**
 * One banner of the carousels (Service and Life tabs), as the banner list reply sends it.
 */
public class BannerBean implements Serializable {

	/**
	 * Fixed version id, so stored instances stay readable while the fields stay compatible.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * A new bean (the placeholder the fragments add when there is no banner) shows the default
	 * picture, so it survives their "no picture" filter.
	 */
	private String pic = "drawable://" + R.drawable.banner_default;
	private String title;
	/**
	 * A tap navigates when url or content is non-empty or the type parses to a positive number, as
	 * LifeBannerClickListener checks.
	 */
	private String url;
	private String content;
	/**
	 * Passed unchanged, with url, content, title and the parsed type, to ViewSkipBean.newInstance
	 * on a tap.
	 */
	private String params;
	/** A module id as text; the click listeners parse it. */
	private String type;

	public String getPic() {
		return pic;
	}

	public String getTitle() {
		return title;
	}

	public String getUrl() {
		return url;
	}

	public String getContent() {
		return content;
	}

	public String getParams() {
		return params;
	}

	public String getType() {
		return type;
	}
}
