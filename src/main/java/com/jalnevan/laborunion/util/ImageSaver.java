/*
 * Saves a downloaded image into the app's images directory under a name hashed from fileKey. For
 * the loading image it also stores that name in Preferences, so getLoadingImgUrl returns it. Write
 * errors and request failures are only logged.
 */
package com.jalnevan.laborunion.util;

import java.io.File;
import java.io.FileOutputStream;

class ImageSaver extends BinaryHttpHandler {

	final boolean asLoadingImage;
	
	final String fileKey;
	final NetworkUtil downloader;
	
	ImageSaver(NetworkUtil downloader, boolean asLoadingImage, String fileKey)
	{
		this.downloader = downloader;
		this.asLoadingImage = asLoadingImage;
		this.fileKey = fileKey;
	}
	
	@Override
	public void onSuccess(byte[] result) {
		super.onSuccess(result);
		// The loading image is named by the bare hash, which is also what gets stored as the loading
		// image name; otherwise ".jpg" is added.
		String filename = asLoadingImage?HashUtils.hash(fileKey):(HashUtils.hash(fileKey) +".jpg");
		File file = new File(CommonUtils.getImagesDir(NetworkUtil.appContext), filename);
		FileOutputStream fos = null;
		try {
			fos = new FileOutputStream(file);
			fos.write(result);
			fos.flush();
			fos.close();
			// This point is reached only when write, flush and close all succeeded, so the stored
			// name is updated only after a complete file exists.
			if (asLoadingImage)
			{
				// 记录加载图片的文件名
				Preferences.getInstance(NetworkUtil.appContext).setLoadingImgUrl(HashUtils.hash(fileKey));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		finally {
			downloader.closeQuietly(fos);
		}
	}

	@Override
	protected void handleFailureMessage(Throwable throwable, String error) {
		// Logs with a fixed tag; error must be non-null here because toString is called on it.
		DebugLog.logErrorWithTag(".......", error.toString());
	}

	@Override
	protected void sendFailureMessage(Throwable throwable, String info) {
		DebugLog.logErrorWithTag(".......", info.toString());
	}
	
}
