/*
 * Describes one configurable service module: an id, an open flag kept as a String, and optional
 * position, city, name and link. The constructor sets only moduleId and isOpen, so location and
 * cityId start at 0 and moduleName and url at null until their setters are called. No
 * serialVersionUID is declared, so Java derives one from the class shape.
 */
package com.jalnevan.laborunion.bean;

import java.io.Serializable;

public class ServiceConfig implements Serializable {
	
	
	private int moduleId;
	private int location;
	private int cityId;
	private String moduleName;
	/**
	 * Open state as text; match it with equals.
	 */
	private String isOpen;
	private String url;
	
	/**
	 * Other fields keep their Java defaults: 0 for the ints and null for the strings.
	 */
	public ServiceConfig(int moduleId, String isOpen) {
		this.moduleId = moduleId;
		this.isOpen = isOpen;
	}
	public int getCityId() {
		return cityId;
	}
	public String getIsOpen() {
		return isOpen;
	}
	public int getLocation() {
		return location;
	}
	public int getModuleId() {
		return moduleId;
	}
	public String getModuleName() {
		return moduleName;
	}
	public String getUrl() {
		return url;
	}
	public void setCityId(int cityId) {
		this.cityId = cityId;
	}
	public void setIsOpen(String isOpen) {
		this.isOpen = isOpen;
	}
	public void setLocation(int location) {
		this.location = location;
	}
	public void setModuleId(int moduleId) {
		this.moduleId = moduleId;
	}
	public void setModuleName(String moduleName) {
		this.moduleName = moduleName;
	}
	public void setUrl(String url) {
		this.url = url;
	}
	@Override
	public String toString() {
		// Omits url, so the printed form does not show the link.
		return "ServiceConfig{" +
				"moduleId=" + moduleId +
				", location=" + location +
				", cityId=" + cityId +
				", moduleName='" + moduleName + '\'' +
				", isOpen='" + isOpen + '\'' +
				'}';
	}
}
