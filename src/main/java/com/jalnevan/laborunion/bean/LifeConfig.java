/*
 * Serializable settings for one module: id, name, default icon resource and open flag come from
 * the constructor, the rest from setters. Text fields other than content start as "", so their
 * getters return empty text rather than null until set.
 */
package com.jalnevan.laborunion.bean;

import java.io.Serializable;

public class LifeConfig implements Serializable {
	/**
	 * Fixed so saved or passed instances stay readable across compatible class changes.
	 */
	private static final long serialVersionUID = -4567336739730689780L;
	private String content;
	private int moduleId;
	/**
	 * location and cityId are ints and read 0 until set.
	 */
	private int location;
	private int cityId;
	private String moduleName = "";
	private String spic = "";
	private String url = "";
	private String lpic = "";
	/**
	 * A String, so callers compare its text rather than test a boolean.
	 */
	private String isOpen = "";
	/**
	 * Only the constructor sets it; there is no setter.
	 */
	private int dufaultIconRes;

	public LifeConfig(int moduleId, String moduleName, int dufaultIconRes, String isOpen) {
		super();

		this.moduleId = moduleId;
		this.moduleName = moduleName;
		this.dufaultIconRes = dufaultIconRes;
		this.isOpen = isOpen;
	}

	/**
	 * @return the cityId
	 */

	public int getCityId() {
		return cityId;
	}

	public String getContent() {
		return content;
	}

	public int getDufaultIconRes() {
		return dufaultIconRes;
	}

	public String getIsOpen() {
		return isOpen;
	}

	public int getLocation() {
		return location;
	}

	public String getLpic() {
		return lpic;
	}

	public int getModuleId() {
		return moduleId;
	}

	public String getModuleName() {
		return moduleName;
	}

	/**
	 * @return the spic
	 */

	public String getSpic() {
		return spic;
	}

	public String getUrl() {
		return url;
	}

	/**
	 * @param cityId
	 *            the cityId to set
	 */

	public void setCityId(int cityId) {
		this.cityId = cityId;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setIsOpen(String isOpen) {
		this.isOpen = isOpen;
	}

	public void setLocation(int location) {
		this.location = location;
	}

	public void setLpic(String lpic) {
		this.lpic = lpic;
	}

	public void setModuleId(int moduleId) {
		this.moduleId = moduleId;
	}

	public void setModuleName(String moduleName) {
		this.moduleName = moduleName;
	}

	/**
	 * @param spic
	 *            the spic to set
	 */

	public void setSpic(String spic) {
		this.spic = spic;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	@Override
	public String toString() {
		// Prints all ten instance fields; a content never set shows as null.
		return "LifeConfig{content='" + content + "', moduleId=" + moduleId + ", location=" + location
				+ ", cityId=" + cityId + ", moduleName='" + moduleName + "', spic='" + spic + "', url='" + url
				+ "', lpic='" + lpic + "', isOpen='" + isOpen + "', dufaultIconRes=" + dufaultIconRes
				+ "}";
	}

}
