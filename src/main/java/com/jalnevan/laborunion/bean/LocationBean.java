/*
 * A mutable holder for one location fix. Setters fill the address parts and the coordinates, while
 * getters expose only state and the coordinates.
 */
package com.jalnevan.laborunion.bean;

import java.io.Serializable;

/**
 * The last location fix. state 1 = located, 0 = no fix (GPS off).
 */
public class LocationBean implements Serializable {

	private int state;
	private String province;
	private String city;
	private String district;
	/** The full address text. */
	private String name;
	/**
	 * Both coordinates read 0.0 until their setters run, so a bean left at state 0 with no setters
	 * called returns 0.0, 0.0.
	 */
	private double latitude;
	private double longitude;

	public int getState() {
		return state;
	}
	public void setState(int state) {
		this.state = state;
	}
	public void setProvince(String province) {
		this.province = province;
	}
	public void setCity(String city) {
		this.city = city;
	}
	public void setDistrict(String district) {
		this.district = district;
	}
	public void setName(String name) {
		this.name = name;
	}
	public double getLatitude() {
		return latitude;
	}
	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}
	public double getLongitude() {
		return longitude;
	}
	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}
}
