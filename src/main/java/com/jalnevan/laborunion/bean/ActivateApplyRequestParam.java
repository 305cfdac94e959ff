/*
 * Collects name, ID card, union card, phone, sex and company for a request and writes them, with a
 * type value, into a caller's JSONObject.
 */
package com.jalnevan.laborunion.bean;

import org.json.JSONException;
import org.json.JSONObject;

public class ActivateApplyRequestParam {
	/**
	 * No setter or constructor changes it, so every request sends "4".
	 */
	private String type = "4";
	private String name;
	private String idCard;
	private String unionCard;
	private String phone;
	private String sex;
	private String company;

	public String getCompany() {
		return company;
	}

	public String getIdCard() {
		return idCard;
	}

	public String getName() {
		return name;
	}

	public String getPhone() {
		return phone;
	}

	public String getSex() {
		return sex;
	}

	public String getUnionCard() {
		return unionCard;
	}

	public void setCompany(String company) {
		this.company = company;
	}

	public void setIdCard(String idCard) {
		this.idCard = idCard;
	}

	/**
	 * Adds seven keys to the given object, replacing any already there; with org.json a null value
	 * removes its key, so unset fields are left out.
	 */
	public void setJSONObject(JSONObject jo) throws JSONException {
		jo.put("type", type);

		jo.put("name", name);

		jo.put("idCard", idCard);

		jo.put("unionCard", unionCard);

		jo.put("phone", phone);
		jo.put("sex", sex);
		jo.put("company", company);

	}

	public void setName(String name) {
		this.name = name;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public void setUnionCard(String unionCard) {
		this.unionCard = unionCard;
	}

	@Override
	public String toString() {
		return "ActivateApplyRequestParam{type='" + type + "', name='" + name + "', idCard='" + idCard
				+ "', unionCard='" + unionCard + "', phone='" + phone + "', sex='" + sex + "', company='"
				+ company + "'}";
	}

}
