/*
 * Collects the conditions of a search, such as keyword, type, union, city, district, distance and
 * sort order, and copies them into a caller-supplied org.json JSONObject through setJSONObject.
 * The two-argument constructor fills keyword and infoType and leaves the rest null until set. Only
 * setJSONObject does more than store or return a value.
 */
package com.jalnevan.laborunion.bean;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * 搜索条件封装类
 *
 */
public class SearchBean implements Serializable {
	
	public SearchBean() {}
	/**
	 * Only keyword and infoType are set; the other five stay null.
	 */
	public SearchBean(String keyword, String infoType) {
		super();
		
		this.keyword = keyword;
		this.infoType = infoType;
	}

	private static final long serialVersionUID = 1L;

	//关键字
	private String keyword;
	//搜索类型
	private String infoType;
	//工会id
	private String unionId;
	//城市id
	private String cityId;
	//距离
	private String distance;
	//区域id
	private String districtId;
	//排序方式
	private String orderType;
	
	
	
	/**
	 * Returns the fixed constant; no instance state is read.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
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


	public String getKeyword() {
		return keyword;
	}


	public String getOrderType() {
		return orderType;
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


	public void setInfoType(String infoType) {
		this.infoType = infoType;
	}


	/**
	 * Writes the seven fields into the given object under fixed keys, the keyword under "keyWord";
	 * with org.json a null field removes that key rather than writing JSON null. Any exception
	 * ends the copy silently: a null jsonObject throws at the first put, is caught, and nothing is
	 * written.
	 */
	public void setJSONObject(JSONObject jsonObject){
		
		try {
			jsonObject.put("keyWord", keyword);
			jsonObject.put("unionId", unionId);
			jsonObject.put("cityId", cityId);
			jsonObject.put("districtId", districtId);
			jsonObject.put("distance", distance);
			jsonObject.put("orderType", orderType);
			jsonObject.put("infoType", infoType);
			
		} catch (Exception e) {
		}
		
		
	}


	public void setKeyword(String keyword) {
		this.keyword = keyword;
	}


	public void setOrderType(String orderType) {
		this.orderType = orderType;
	}


	public void setUnionId(String unionId) {
		this.unionId = unionId;
	}


	@Override
	public String toString() {
		// Lists all seven search fields, so it mirrors what setJSONObject copies.
		return "SearchBean [keyword=" + keyword + ", infoType=" + infoType
				+ ", unionId=" + unionId + ", cityId=" + cityId + ", distance="
				+ distance + ", districtId=" + districtId + ", orderType="
				+ orderType + "]";
	}
	
	
	

}
