/*
 * Holds one merchant record as Gson fills it from JSON, each @SerializedName value naming the JSON
 * key its field is read from, so a Java field can be renamed freely but the annotation text must
 * match the server's key exactly. Nearly every value stays a String, so callers parse any numbers
 * or dates themselves; only id is an int and distance a double. Being Serializable, a whole
 * instance can be passed through Java serialization, and toString gives a one-line dump for
 * logging.
 */
package com.jalnevan.laborunion.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class MerchantBean implements Serializable {

	/**
	 * Pinned instead of computed, so adding or removing fields does not by itself make earlier
	 * serialized instances unreadable.
	 */
	private static final long serialVersionUID = 1L;
	
	/**
	 * An int, so a missing "id" key leaves it at 0 after Gson parsing, which a caller can't tell
	 * apart from a real id of 0.
	 */
	@SerializedName("id")
	private int id;
	@SerializedName("merchantName")
	private String merchantName;
	@SerializedName("merchantPic")
	private String merchantPic;
	@SerializedName("merchantAdress")
	private String merchantAdress;
	@SerializedName("merchantDes")
	private String merchantDes;
	@SerializedName("merchantPhone")
	private String merchantPhone;
	@SerializedName("disCountType")
	private String disCountType;
	/**
	 * Kept as the raw string the server sends; any arithmetic on it needs parsing first.
	 */
	@SerializedName("disCount")
	private String disCount;
	@SerializedName("disCountEndTime")
	private String disCountEndTime;
	@SerializedName("createTime")
	private String createTime;
	/**
	 * A count held as a String, so sorting or comparing needs a numeric parse: as strings, "10"
	 * sorts before "9".
	 */
	@SerializedName("orderCount")
	private String orderCount;
	@SerializedName("type")
	private String type;
	/**
	 * A JSON number; an absent key leaves 0.0, indistinguishable from a merchant at zero distance.
	 */
	@SerializedName("distance")
	private double distance;
	
	
	/**
	 * Returns the constant 1 declared above; it reads no instance state.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	public String getCreateTime() {
		return createTime;
	}

	public String getDisCount() {
		return disCount;
	}

	public String getDisCountEndTime() {
		return disCountEndTime;
	}

	public String getDisCountType() {
		return disCountType;
	}

	public double getDistance() {
		return distance;
	}

	public int getId() {
		return id;
	}

	public String getMerchantAdress() {
		return merchantAdress;
	}


	public String getMerchantDes() {
		return merchantDes;
	}


	public String getMerchantName() {
		return merchantName;
	}


	public String getMerchantPhone() {
		return merchantPhone;
	}


	public String getMerchantPic() {
		return merchantPic;
	}


	public String getOrderCount() {
		return orderCount;
	}


	public String getType() {
		return type;
	}


	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}


	public void setDisCount(String disCount) {
		this.disCount = disCount;
	}


	public void setDisCountEndTime(String disCountEndTime) {
		this.disCountEndTime = disCountEndTime;
	}


	public void setDisCountType(String disCountType) {
		this.disCountType = disCountType;
	}


	public void setDistance(double distance) {
		this.distance = distance;
	}


	public void setId(int id) {
		this.id = id;
	}


	public void setMerchantAdress(String merchantAdress) {
		this.merchantAdress = merchantAdress;
	}


	public void setMerchantDes(String merchantDes) {
		this.merchantDes = merchantDes;
	}


	public void setMerchantName(String merchantName) {
		this.merchantName = merchantName;
	}


	public void setMerchantPhone(String merchantPhone) {
		this.merchantPhone = merchantPhone;
	}


	public void setMerchantPic(String merchantPic) {
		this.merchantPic = merchantPic;
	}


	public void setOrderCount(String orderCount) {
		this.orderCount = orderCount;
	}


	public void setType(String type) {
		this.type = type;
	}


	@Override
	public String toString() {
		// Prints id through createTime only; orderCount, type and distance are left out of the
		// text.
		return "MerchantBean [id=" + id + ", merchantName=" + merchantName
				+ ", merchantPic=" + merchantPic + ", merchantAdress="
				+ merchantAdress + ", merchantDes=" + merchantDes
				+ ", merchantPhone=" + merchantPhone + ", disCountType="
				+ disCountType + ", disCount=" + disCount + ", disCountEndTime="
				+ disCountEndTime + ", createTime=" + createTime + "]";
	}
	
}
