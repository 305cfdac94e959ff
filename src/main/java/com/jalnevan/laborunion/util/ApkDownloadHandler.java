/*
 * Saves a downloaded APK body to the app's APK directory and stores its absolute path in
 * Preferences as the upgrade APK path. When installAfter is set, it then starts the install from
 * that stored path. The failure overrides only log the response content.
 */
package com.jalnevan.laborunion.util;

import java.io.File;
import java.io.FileOutputStream;

class ApkDownloadHandler extends BinaryHttpHandler {

    final NetworkUtil downloader;
    final String url;
    final boolean installAfter;

    ApkDownloadHandler(NetworkUtil downloader, String[] allowedContentTypes, String url, boolean installAfter) {
        super(allowedContentTypes);
        this.downloader = downloader;
        this.url = url;
        this.installAfter = installAfter;
    }

    @Override
    public void onSuccess(final byte[] binaryData) {
        // The file name is HashUtils.hashString(url) plus ".apk", and FileOutputStream overwrites
        // any existing file with that name.
        File outFile = new File(CommonUtils.getApkDir(NetworkUtil.appContext), HashUtils.hashString(url) + ".apk");
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(outFile);
            fos.write(binaryData);
            fos.flush();
            fos.close();
            // The path is stored only after the bytes are written and the stream is closed, so a
            // failed write leaves the previously stored path in place.
            Preferences.getInstance(NetworkUtil.appContext).setUpgradeApkPath(outFile.getAbsolutePath());
            DebugLog.logError("" + outFile.getAbsolutePath());
            if (installAfter) {
                CommonUtils.installApk(NetworkUtil.appContext, Preferences.getInstance(NetworkUtil.appContext).getUpgradeApkPath());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            downloader.closeQuietly(fos);
        }

    }

    @Override
    protected void sendFailureMessage(Throwable error, String content) {
        DebugLog.logErrorWithTag(".......", content.toString());
    }

    @Override
    protected void handleFailureMessage(Throwable error, String content) {
        DebugLog.logErrorWithTag(".......", content.toString());
    }
}
