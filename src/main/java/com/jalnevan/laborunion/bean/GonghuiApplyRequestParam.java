/*
 * Collects a company's name, type, head count, boss name and phone, and its province, city,
 * district and district id, then writes them into a caller's JSONObject for a request.
 */
package com.jalnevan.laborunion.bean;

import org.json.JSONException;
import org.json.JSONObject;

public class GonghuiApplyRequestParam {
	private String companyName;

	private String companyType;

	private String bossName;

	private String bossPhone;

	/**
	 * An int, so an unset count is 0 rather than absent.
	 */
	private int personNum;
	private String province;
	private String city;
	private String district;
	private String districtId;

	public String getBossName() {
		return bossName;
	}

	public String getBossPhone() {
		return bossPhone;
	}

	public String getCity() {
		return city;
	}

	public String getCompanyName() {
		return companyName;
	}

	public String getCompanyType() {
		return companyType;
	}

	public String getDistrict() {
		return district;
	}

	public String getDistrictId() {
		return districtId;
	}

	public int getPersonNum() {
		return personNum;
	}

	public String getProvince() {
		return province;
	}

	public void setBossName(String bossName) {
		this.bossName = bossName;
	}

	public void setBossPhone(String bossPhone) {
		this.bossPhone = bossPhone;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public void setCompanyName(String companyName) {
		this.companyName = companyName;
	}

	public void setCompanyType(String companyType) {
		this.companyType = companyType;
	}

	public void setDistrict(String district) {
		this.district = district;
	}

	public void setDistrictId(String districtId) {
		this.districtId = districtId;
	}

	/**
	 * Writes nine keys. companyType and personNum are joined to "" first, so they always go as
	 * strings: a count of 25 is sent as "25", and a null type as the text "null". The other fields
	 * go as stored, and org.json drops a key whose value is null.
	 */
	public void setJSONObject(JSONObject jo) throws JSONException {
		jo.put("companyName", companyName);

		jo.put("companyType", "" + companyType);

		jo.put("personNum", "" + personNum);

		jo.put("bossName", bossName);

		jo.put("bossPhone", bossPhone);

		jo.put("province", province);

		jo.put("city", city);

		jo.put("district", district);

		jo.put("districtId", districtId);

	}

	public void setPersonNum(int personNum) {
		this.personNum = personNum;
	}

	public void setProvince(String province) {
		this.province = province;
	}

}
