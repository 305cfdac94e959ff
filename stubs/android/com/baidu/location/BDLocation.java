// Stand-in for the outside SDK Baidu Location (com.baidu.location.BDLocation), which is not in any registry.
// A result without a fix has no address (null) and 4.9E-324 for both coordinates, as the SDK gives.
package com.baidu.location;

public class BDLocation {
	private double latitude = Double.MIN_VALUE;
	private double longitude = Double.MIN_VALUE;
	private String province;
	private String city;
	private String district;
	private String addrStr;

	BDLocation() {
	}

	/** Reads "lat,lng,province,city,district,address" (the address may hold commas). */
	static BDLocation parse(String setting) {
		BDLocation location = new BDLocation();
		if (setting == null || setting.trim().length() == 0) {
			return location;
		}
		String[] parts = setting.split(",", 6);
		if (parts.length < 6) {
			return location;
		}
		try {
			location.latitude = Double.parseDouble(parts[0].trim());
			location.longitude = Double.parseDouble(parts[1].trim());
		} catch (NumberFormatException e) {
			return new BDLocation();
		}
		location.province = parts[2];
		location.city = parts[3];
		location.district = parts[4];
		location.addrStr = parts[5];
		return location;
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public String getProvince() {
		return province;
	}

	public String getCity() {
		return city;
	}

	public String getDistrict() {
		return district;
	}

	public String getAddrStr() {
		return addrStr;
	}
}
