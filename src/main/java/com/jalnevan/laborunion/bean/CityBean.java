/*
 * One entry of the city or area lists. Gson maps the id and cityName keys, and the constructor
 * builds an entry directly.
 */
package com.jalnevan.laborunion.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 城市/区域: 城市列表与区域列表的一项, 也缓存在本地
 */
public class CityBean implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * The id is kept as text.
	 */
	@SerializedName("id")
	private String id;
	@SerializedName("cityName")
	private String cityName;

	public CityBean(String id, String cityName) {
		this.id = id;
		this.cityName = cityName;
	}

	public String getId() {
		return id;
	}

	public String getCityName() {
		return cityName;
	}
}
