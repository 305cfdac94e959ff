/*
 * Carries the result of an upgrade check, namely where to download, whether the update is forced
 * or merely reminded, the message text and the new version's code and name, each filled by Gson
 * from its annotated key. Every value except id is a String and the class is not Serializable.
 * Callers must parse versionCode before comparing it, because "10".compareTo("9") is negative even
 * though 10 is greater.
 */
package com.jalnevan.laborunion.bean;

import com.google.gson.annotations.SerializedName;

/**
 * 软件升级
 *
 */
public class UpgradeBean {
	
	@SerializedName("downLoadPath")
	private String downLoadPath;
	/**
	 * An int, so a missing "id" leaves 0.
	 */
	@SerializedName("id")
	private int id;
	//是否强制升级
	@SerializedName("isForce")
	private String isForce;
	/**
	 * Flag kept as text; compare with equals.
	 */
	@SerializedName("isRemind")
	private String isRemind;
	@SerializedName("remindContent")
	private String remindContent;
	/**
	 * Text, not a number; parse with Integer.parseInt before comparing versions.
	 */
	@SerializedName("versionCode")
	private String versionCode;
	@SerializedName("versionName")
	private String versionName;
	
	
	
	/**
	 * The path as received; nothing here checks it or completes it.
	 */
	public String getDownLoadPath() {
		return downLoadPath;
	}
	public int getId() {
		return id;
	}
	public String getIsForce() {
		return isForce;
	}
	public String getIsRemind() {
		return isRemind;
	}
	public String getRemindContent() {
		return remindContent;
	}
	public String getVersionCode() {
		return versionCode;
	}
	public String getVersionName() {
		return versionName;
	}
	public void setDownLoadPath(String downLoadPath) {
		this.downLoadPath = downLoadPath;
	}
	public void setId(int id) {
		this.id = id;
	}
	public void setIsForce(String isForce) {
		this.isForce = isForce;
	}
	public void setIsRemind(String isRemind) {
		this.isRemind = isRemind;
	}
	public void setRemindContent(String remindContent) {
		this.remindContent = remindContent;
	}
	public void setVersionCode(String versionCode) {
		this.versionCode = versionCode;
	}
	public void setVersionName(String versionName) {
		this.versionName = versionName;
	}
	
	

}
