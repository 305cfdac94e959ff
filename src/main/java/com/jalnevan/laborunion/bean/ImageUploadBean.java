/*
 * Carries the settings for one image upload: upload URL, extra params, an int flag and the names
 * of callbacks for choosing, showing and error reporting, plus whether an upload is running.
 */
package com.jalnevan.laborunion.bean;

public class ImageUploadBean {
	/**
	 * The callback fields are plain strings; nothing here checks that they name anything.
	 */
	private String selectPhotoCallBack;
	private String showPhotoCallBack;
	private String uploadUrl;
	private String errorCallBack;
	/**
	 * A single String; its format is not parsed here.
	 */
	private String params;
	/**
	 * Not set by the constructor, so it starts false; only setUploading changes it.
	 */
	private boolean uploading;
	private int flag;

	public ImageUploadBean(String selectPhotoCallBack, String showPhotoCallBack,
			String uploadUrl, String errorCallBack, String params, int flag) {
		super();
		this.selectPhotoCallBack = selectPhotoCallBack;
		this.showPhotoCallBack = showPhotoCallBack;
		this.uploadUrl = uploadUrl;
		this.errorCallBack = errorCallBack;
		this.params = params;
		this.flag = flag;
	}

	public String getErrorCallBack() {
		return errorCallBack;
	}

	public int getFlag() {
		return flag;
	}

	public String getParams() {
		return params;
	}

	public String getSelectPhotoCallBack() {
		return selectPhotoCallBack;
	}

	public String getShowPhotoCallBack() {
		return showPhotoCallBack;
	}

	public String getUploadUrl() {
		return uploadUrl;
	}

	public boolean isUploading() {
		return uploading;
	}

	public void setErrorCallBack(String errorCallBack) {
		this.errorCallBack = errorCallBack;
	}

	public void setFlag(int flag) {
		this.flag = flag;
	}

	public void setParams(String params) {
		this.params = params;
	}

	public void setSelectPhotoCallBack(String selectPhotoCallBack) {
		this.selectPhotoCallBack = selectPhotoCallBack;
	}

	public void setShowPhotoCallBack(String showPhotoCallBack) {
		this.showPhotoCallBack = showPhotoCallBack;
	}

	public void setUploading(boolean uploading) {
		this.uploading = uploading;
	}

	public void setUploadUrl(String uploadUrl) {
		this.uploadUrl = uploadUrl;
	}

}
