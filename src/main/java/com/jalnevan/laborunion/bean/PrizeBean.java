/*
 * Represents one prize a user won, with Gson-filled fields for the prize, its activity and the
 * recipient's delivery details, plus three local fields that carry no @SerializedName and are used
 * as list display state. The public String constants group code values for status filters, time
 * sort, operation type and prize kind, all plain digit strings. Because every code and flag here
 * is a String, comparisons must use equals, since parsed values are new String objects.
 */
package com.jalnevan.laborunion.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 我的奖品
 *
 */
public class PrizeBean implements Serializable {
	/**
	 * Pinned so serialized prizes survive compatible field changes.
	 */
	private static final long serialVersionUID = 8696817343790493410L;

	
	/**
	 * 全部
	 */
	public static final String STATUS_ALL = "0";
	/**
	 * 未使用
	 */
	public static final String STATUS_NOUSE = "1";
	/**
	 * 已使用
	 */
	public static final String STATUS_USE = "2";
	/**
	 * 已过期
	 */
	public static final String STATUS_PASS = "3";
	
	
	/**
	 * 全部
	 */
	public static final String SORT_TIME_ALL = "0";
	/**
	 * 过期
	 */
	public static final String SORT_TIME_PASS = "1";
	
	
	/**
	 * 全部
	 */
	public static final String TYPE_ALL = "0";
	/**
	 * 删除
	 */
	public static final String TYPE_DEL = "1";
	/**
	 * 使用
	 */
	public static final String TYPE_USE = "2";
	
	
	/**
	 * 实物奖品
	 */
	public static final String PRIZE_OBJECT = "1";
	/**
	 * 虚拟奖品
	 */
	public static final String PRIZE_VIRTUAL = "2";
	
	
	
	/**
	 * 奖励类型名称
	 */
	private String prizeTypeName;
	
	/**
	 * Defaults to false after parsing unless the JSON happens to carry an "isShow" key; changed
	 * through setShow.
	 */
	private boolean isShow;
	
	/**
	 * Selection state toggled through setSelect; like isShow it is not annotated, so Gson matches
	 * it only by field name.
	 */
	private boolean isSelect;
	
	/**
	 * The annotation must keep the key's exact spelling, "acticityId", or the value stays null.
	 */
	@SerializedName("acticityId")
	private String acticityId;
	
	@SerializedName("activityName")
	private String activityName;
	@SerializedName("id")
	private String id;
	@SerializedName("prizeName")
	private String prizeName;
	@SerializedName("uid")
	private String uid;
	/**
	 * An end time kept as the server's text; nothing here compares it with the current time.
	 */
	@SerializedName("prizeEndTime")
	private String prizeEndTime;
	@SerializedName("prizeDescription")
	private String prizeDescription;
	/**
	 * A flag as text; compare with equals, not as a boolean.
	 */
	@SerializedName("isReceive")
	private String isReceive;
	/**
	 * Raw code string; if checked against the PRIZE constants it must be with equals.
	 */
	@SerializedName("prizeType")
	private String prizeType;
	@SerializedName("prizeId")
	private String prizeId;
	@SerializedName("name")
	private String name;
	/**
	 * Delivery contact data is stored as given, with no format check.
	 */
	@SerializedName("phone")
	private String phone;
	@SerializedName("address")
	private String address;
	/**
	 * Past-state as text; nothing here derives it from prizeEndTime.
	 */
	@SerializedName("isPast")
	private String isPast;
	
	
	
	
	public String getActicityId() {
		return acticityId;
	}
	public String getActivityName() {
		return activityName;
	}
	public String getAddress() {
		return address;
	}
	public String getId() {
		return id;
	}
	public String getIsPast() {
		return isPast;
	}
	public String getIsReceive() {
		return isReceive;
	}
	public String getName() {
		return name;
	}
	public String getPhone() {
		return phone;
	}
	public String getPrizeDescription() {
		return prizeDescription;
	}
	public String getPrizeEndTime() {
		return prizeEndTime;
	}
	public String getPrizeId() {
		return prizeId;
	}
	public String getPrizeName() {
		return prizeName;
	}
	public String getPrizeType() {
		return prizeType;
	}
	public String getPrizeTypeName() {
		return prizeTypeName;
	}
	public String getUid() {
		return uid;
	}
	/**
	 * Named in boolean getter style, so the setter is setSelect rather than setIsSelect.
	 */
	public boolean isSelect() {
		return isSelect;
	}
	public boolean isShow() {
		return isShow;
	}
	public void setActicityId(String acticityId) {
		this.acticityId = acticityId;
	}
	public void setActivityName(String activityName) {
		this.activityName = activityName;
	}
	public void setAddress(String address) {
		this.address = address;
	}
	public void setId(String id) {
		this.id = id;
	}
	public void setIsPast(String isPast) {
		this.isPast = isPast;
	}
	public void setIsReceive(String isReceive) {
		this.isReceive = isReceive;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setPhone(String phone) {
		this.phone = phone;
	}
	public void setPrizeDescription(String prizeDescription) {
		this.prizeDescription = prizeDescription;
	}
	public void setPrizeEndTime(String prizeEndTime) {
		this.prizeEndTime = prizeEndTime;
	}
	public void setPrizeId(String prizeId) {
		this.prizeId = prizeId;
	}
	public void setPrizeName(String prizeName) {
		this.prizeName = prizeName;
	}
	public void setPrizeType(String prizeType) {
		this.prizeType = prizeType;
	}
	public void setPrizeTypeName(String prizeTypeName) {
		this.prizeTypeName = prizeTypeName;
	}
	public void setSelect(boolean isSelect) {
		this.isSelect = isSelect;
	}
	public void setShow(boolean isShow) {
		this.isShow = isShow;
	}
	public void setUid(String uid) {
		this.uid = uid;
	}

	
	
}
