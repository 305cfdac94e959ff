/*
 * Holds a login result as parsed by Gson: user id, name, sex, union id and name, photo, union
 * card, activation flag, city and city id. Each @SerializedName matches its field's own name, so
 * renaming a field keeps the JSON key.
 */
package com.jalnevan.laborunion.bean;

import com.google.gson.annotations.SerializedName;

public class LoginResultBean {

	/**
	 * A missing or null "id" leaves 0 here, since Gson does not set a primitive field from an
	 * absent or null value.
	 */
	@SerializedName("id")
	private int id;

	@SerializedName("name")
	private String name;

	/** 性别 */
	@SerializedName("sex")
	private String sex;

	/** 工会Id */
	@SerializedName("unionId")
	private String unionId;

	/** 工会名称 */
	@SerializedName("unionName")
	private String unionName;

	/** 头像 */
	@SerializedName("photo")
	private String photo;

	/** 工会证 */
	@SerializedName("unionCard")
	private String unionCard;

	/** 是否激活 */
	@SerializedName("isActive")
	private String isActive;

	/**
	 * city and cityId are both Strings, so an id sent as a JSON number is read as its text.
	 */
	@SerializedName("city")
	private String city;
	@SerializedName("cityId")
	private String cityId;

	public String getCity() {
		return city;
	}

	public String getCityId() {
		return cityId;
	}

	public int getId() {
		return id;
	}

	/**
	 * Kept as a String; callers compare its text.
	 */
	public String getIsActive() {
		return isActive;
	}

	public String getName() {
		return name;
	}

	public String getPhoto() {
		return photo;
	}

	public String getSex() {
		return sex;
	}

	public String getUnionCard() {
		return unionCard;
	}

	public String getUnionId() {
		return unionId;
	}

	public String getUnionName() {
		return unionName;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public void setCityId(String cityId) {
		this.cityId = cityId;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setIsActive(String isActive) {
		this.isActive = isActive;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setPhoto(String photo) {
		this.photo = photo;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public void setUnionCard(String unionCard) {
		this.unionCard = unionCard;
	}

	public void setUnionId(String unionId) {
		this.unionId = unionId;
	}

	public void setUnionName(String unionName) {
		this.unionName = unionName;
	}

	@Override
	public String toString() {
		// Lists all ten fields, so unset ones show as null or 0.
		return "LoginResultBean [id=" + id + ", name=" + name + ", sex=" + sex + ", unionId="
				+ unionId + ", unionName=" + unionName + ", photo=" + photo + ", unionCard="
				+ unionCard + ", isActive=" + isActive + ", city=" + city + ", cityId=" + cityId
				+ "]";
	}
}
