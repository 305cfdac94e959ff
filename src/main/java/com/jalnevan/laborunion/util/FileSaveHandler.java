/*
 * Writes a download's bytes to fileName in the given directory, replacing any existing file. A
 * failed write only prints its stack trace, and the two empty failure overrides keep request
 * failures silent. Unlike DownloadImageHandler, it keeps no pending count and has no callback.
 */
package com.jalnevan.laborunion.util;

import java.io.File;
import java.io.FileOutputStream;

class FileSaveHandler extends BinaryHttpHandler {

	final NetworkUtil downloader;
	final File directory;
	final String fileName;

	FileSaveHandler(NetworkUtil downloader, File directory, String fileName)
	{
		this.downloader = downloader;
		this.directory = directory;
		this.fileName = fileName;
	}
	
	@Override
	public void onSuccess(byte[] result) {
		super.onSuccess(result);
		File file = new File(directory, fileName);
		FileOutputStream fos = null;
		try {
			fos = new FileOutputStream(file);
			fos.write(result);
			fos.flush();
		} catch (Exception e) {
			e.printStackTrace();
		}
		finally {
			downloader.closeQuietly(fos);
		}
	}

	@Override
	protected void handleFailureMessage(Throwable throwable, String error) {
		;
	}

	@Override
	protected void sendFailureMessage(Throwable throwable, String info) {
		;
	}
}
