/*
 * Carries the parameters of a merchant query as twelve String fields, with infoType the only one
 * set at construction; every other field stays null until its setter is called. No field has a
 * serialization annotation, and no value is checked or converted here, so coordinates, paging
 * numbers and flags reach the caller exactly as they were set.
 */
package com.jalnevan.laborunion.bean;

/**
 * 商户请求参数封装
 *
 */
public class MerchantRequest {
	
	private String cityId;
	private String districtId;
	private String unionId;
	/**
	 * Kept as text rather than a double, so no range check applies; a latitude of "200" is stored
	 * as given.
	 */
	private String latitude;
	private String longitude;
	private String distance;
	private String isPosInCity;
	private String isRecommend;
	private String orderType;
	/**
	 * Page index as text; nothing here checks that it is numeric or non-negative.
	 */
	private String pageNum;
	private String numPerPage;
	private String infoType;
	
	
	
	/**
	 * infoType is the only required value; a null argument is stored as-is.
	 */
	public MerchantRequest(String infoType) {
		
		this.infoType = infoType;
	}


	public String getCityId() {
		return cityId;
	}


	public String getDistance() {
		return distance;
	}


	public String getDistrictId() {
		return districtId;
	}


	public String getInfoType() {
		return infoType;
	}


	public String getIsPosInCity() {
		return isPosInCity;
	}


	public String getIsRecommend() {
		return isRecommend;
	}


	public String getLatitude() {
		return latitude;
	}


	public String getLongitude() {
		return longitude;
	}


	public String getNumPerPage() {
		return numPerPage;
	}


	public String getOrderType() {
		return orderType;
	}


	public String getPageNum() {
		return pageNum;
	}


	public String getUnionId() {
		return unionId;
	}


	public void setCityId(String cityId) {
		this.cityId = cityId;
	}


	public void setDistance(String distance) {
		this.distance = distance;
	}


	public void setDistrictId(String districtId) {
		this.districtId = districtId;
	}


	/**
	 * Lets the query kind be changed after construction, so one object can be reused for another
	 * infoType.
	 */
	public void setInfoType(String infoType) {
		this.infoType = infoType;
	}


	public void setIsPosInCity(String isPosInCity) {
		this.isPosInCity = isPosInCity;
	}


	public void setIsRecommend(String isRecommend) {
		this.isRecommend = isRecommend;
	}


	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}


	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}


	public void setNumPerPage(String numPerPage) {
		this.numPerPage = numPerPage;
	}


	public void setOrderType(String orderType) {
		this.orderType = orderType;
	}


	public void setPageNum(String pageNum) {
		this.pageNum = pageNum;
	}


	public void setUnionId(String unionId) {
		this.unionId = unionId;
	}
	
	

}
