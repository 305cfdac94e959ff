/*
 * Gson fills id and name and builds children recursively as nodes of the same type. A leaf's
 * children is whatever the data gives, null or an empty list.
 */
package com.jalnevan.laborunion.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A node of the region tree read from assets/region.txt: the root holds the provinces, a
 * province its cities, a city its districts.
 */
public class RegionBean {

	@SerializedName("id")
	private int id;
	@SerializedName("name")
	private String name;
	@SerializedName("children")
	private List<RegionBean> children;

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public List<RegionBean> getChildren() {
		return children;
	}
}
