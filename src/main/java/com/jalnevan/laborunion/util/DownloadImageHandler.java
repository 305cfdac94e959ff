/*
 * Handles the result of one image download in a batch whose size is tracked by the shared
 * pendingCount on NetworkUtil. Success writes the bytes to the file named by the bean inside the
 * target directory, after a canonical-path check. A failed request or failed write reports the
 * bean's URL through callback.onMessage. Each result lowers pendingCount by one, and the result
 * that brings it to zero or below also calls callback.onClose.
 */
package com.jalnevan.laborunion.util;

import com.jalnevan.laborunion.bean.DownloadImageBean;
import com.jalnevan.laborunion.interfaces.WebViewCallback;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

class DownloadImageHandler extends BinaryHttpHandler {

	final WebViewCallback callback;
	final File directory;
	final DownloadImageBean bean;
	final NetworkUtil downloader;
	
	DownloadImageHandler(NetworkUtil downloader, WebViewCallback callback, DownloadImageBean bean, File directory)
	{
		this.downloader = downloader;
		this.callback = callback;
		this.bean = bean;
		this.directory = directory;
	}
	
	@Override
	public void onFailure(Throwable throwable, String error) {
		DebugLog.logError("图片下载失败了"+"handleFailureMessage" + throwable + " responseBody:" + error);
		downloader.pendingCount--;
		if (callback != null)
		{
			callback.onMessage(bean.getUrl());
		}
		if (downloader.pendingCount <= 0 && callback != null) {
			callback.onClose();
		}
	}

	@Override
	public void onSuccess(byte[] result) {
		super.onSuccess(result);
		File outputFile = new File(directory, bean.getName());
		FileOutputStream fos = null;
		try {
			// Rejects names that resolve outside the directory, such as one containing "../". The
			// IOException lands in the catch below, which counts and reports it like a failed
			// write.
			if (!isWithinDirectory(directory, outputFile))
			{
				throw new IOException("Invalid file name: " + bean.getName());
			}
			if (outputFile.exists())
			{
				outputFile.delete();
			}
			outputFile.createNewFile();
			fos = new FileOutputStream(outputFile);
			fos.write(result);
			fos.flush();
			// Lowered after a complete write; a failed write lowers it in the catch below.
			downloader.pendingCount--;
		} catch (Exception ex) {
			downloader.pendingCount--;
			if (callback != null) {
				callback.onMessage(bean.getUrl());
			}
		}
		finally {
			downloader.closeQuietly(fos);
		}
		if (downloader.pendingCount <= 0 && callback != null) {
			callback.onClose();
		}
	}

	/**
	 * Compares canonical paths so ".." segments are resolved first. The separator is appended so
	 * that base "/a/img" does not accept "/a/images/x", and so a name that resolves to the
	 * directory itself fails. A null dir means the current working directory.
	 */
	private static boolean isWithinDirectory(File dir, File file) throws IOException {
		String base = (dir != null ? dir : new File("")).getCanonicalPath();
		String target = file.getCanonicalPath();
		String prefix = base.endsWith(File.separator) ? base : base + File.separator;
		return target.startsWith(prefix);
	}
}
