/*
 * Plain data holder for one coupon, with a getter and a setter for each field, including a
 * selection flag; toString prints them in its own order.
 */
package com.jalnevan.laborunion.bean;

public class CouponBean {

	/** 优惠码 **/
	private String code;
	/** 是否过期 **/
	private String isPast;
	/**
	 * Separate from couponId; both are ints and read 0 until set.
	 */
	private int id;
	private String description;

	/** 优惠券说明 **/
	private String couponContent;
	/** 内容类型 **/
	private int couponType;
	/** 结束时间 **/
	private String endTime;

	/** 优惠券id **/
	private int couponId;
	/** 优惠券图片 **/
	private String pic;
	/** 使用范围 **/
	private String useScope;
	/** 使用条件描述 **/
	private String couponConditions;
	private int status;
	/** 会员id **/
	private int uid;
	/**
	 * Starts false for each new coupon; only setSelect changes it.
	 */
	private boolean isSelect=false;

	public String getCode() {
		return code;
	}

	public String getCouponConditions() {
		return couponConditions;
	}

	public String getCouponContent() {
		return couponContent;
	}

	public int getCouponId() {
		return couponId;
	}

	public int getCouponType() {
		return couponType;
	}

	public String getDescription() {
		return description;
	}

	public String getEndTime() {
		return endTime;
	}

	public int getId() {
		return id;
	}

	/**
	 * Returned as the raw String, not parsed to a boolean, so callers compare its text.
	 */
	public String getIsPast() {
		return isPast;
	}

	public String getPic() {
		return pic;
	}

	public int getStatus() {
		return status;
	}

	public int getUid() {
		return uid;
	}

	public String getUseScope() {
		return useScope;
	}
	
	public boolean isSelect() {
		return isSelect;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public void setCouponConditions(String couponConditions) {
		this.couponConditions = couponConditions;
	}

	public void setCouponContent(String couponContent) {
		this.couponContent = couponContent;
	}

	public void setCouponId(int couponId) {
		this.couponId = couponId;
	}

	public void setCouponType(int couponType) {
		this.couponType = couponType;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setIsPast(String isPast) {
		this.isPast = isPast;
	}

	public void setPic(String pic) {
		this.pic = pic;
	}
	public void setSelect(boolean isSelect) {
		this.isSelect = isSelect;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public void setUid(int uid) {
		this.uid = uid;
	}

	public void setUseScope(String useScope) {
		this.useScope = useScope;
	}

	@Override
	public String toString() {
		// couponType is printed under the label contentType, and isPast is left out.
		return "CouponBean [isSelect=" + isSelect + ", uid=" + uid + ", id=" + id + ", status="
				+ status + ", description=" + description + ", contentType=" + couponType
				+ ", couponContent=" + couponContent + ", pic=" + pic + ", code=" + code
				+ ", endTime=" + endTime + ", couponId=" + couponId + ", useScope=" + useScope
				+ ", couponConditions=" + couponConditions + "]";
	}

}
