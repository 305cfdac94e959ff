/*
 * Starts HTTP downloads of images, plain files and APKs through HttpUtil, giving each its own
 * response handler that receives this instance, and reports on the active network. The static
 * appContext is shared with those handlers and with SettingsClickListener, and getInstance fills
 * it from the application when it is empty. isNetworkAvailable refreshes the static activeInfo,
 * which isConnected and getNetworkType then read, so both of them call it first.
 */
package com.jalnevan.laborunion.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import com.jalnevan.laborunion.NewsApplication;
import com.jalnevan.laborunion.bean.DownloadImageBean;
import com.jalnevan.laborunion.core.HttpUtil;
import com.jalnevan.laborunion.interfaces.WebViewCallback;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.util.List;

/**
 * 下载
 *
 */
public class NetworkUtil {

    private static NetworkInfo activeInfo = null;
    static Context appContext = null;
    /**
     * Number of images in the current batch still awaited; it is set to the batch size and lowered
     * for each image skipped because its URL is empty.
     */
    int pendingCount;

    /**
     * Overwrites the shared appContext, so the most recently constructed instance decides which
     * context the handlers use.
     */
    NetworkUtil(Context context) {
        NetworkUtil.appContext = context;
    }

    public static NetworkUtil getInstance() {
        if (appContext == null) {
            appContext = NewsApplication.getInstance().getApplicationContext();
        }
        return DownloaderHolder.instance;
    }

    final void closeQuietly(final Closeable closeable) {
        try {
            if (closeable != null) {
                closeable.close();
            }
        } catch (final IOException ignored) {
        }
    }

    public void downloadImages(final File downloadDir, final WebViewCallback callback, final List<DownloadImageBean> images) {
        if (downloadDir == null || images == null || images.size() == 0) {
            return;
        }
        pendingCount = images.size();
        for (DownloadImageBean imageBean : images) {
            if (TextUtils.isEmpty(imageBean.getUrl())) {
                DebugLog.logError("图片地址为空：" + imageBean.getName());
                // 跳过的图片不再等待；全部跳过时这里结束这批下载
                if (--pendingCount <= 0 && callback != null) {
                    callback.onClose();
                }
                continue;
            }
            DebugLog.logError("开始下载图片：" + imageBean.getUrl());
            HttpUtil.get(imageBean.getUrl(), new DownloadImageHandler(this, callback, imageBean, downloadDir));
        }
    }

    public void downloadFile(final String url, File downloadDir, final String filename) {
        String saveName = filename;
        if (TextUtils.isEmpty(filename)) {
            // Without a filename, the saved name is HashUtils.hashString(url) plus ".jpg",
            // whatever the content type.
            saveName = HashUtils.hashString(url) + ".jpg";
        }
        HttpUtil.get(url, new FileSaveHandler(this, downloadDir, saveName));
    }

    public void downloadApk(final String url, final boolean installNow) {
        // android-async-http 1.4.3 keeps the allowed types in one static list for every binary
        // download, so the image types stay in it.
        String[] allowedTypes = new String[]{".*", "*/*", "application/octet-stream", "text/plain", "application/vnd.android.package-archive", "image/jpeg", "image/png"};
        HttpUtil.get(url, new ApkDownloadHandler(this, allowedTypes, url, installNow));
    }

    @Deprecated
    public void downloadImage(final String url, final boolean asLoadingImage) {
        HttpUtil.get(url, new ImageSaver(this, asLoadingImage, url));
    }

    /**
     * 根据当前活动网络判断网络是否可用
     */
    public boolean isNetworkAvailable() {
        if (appContext == null) {
            return false;
        }
        Object service = appContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (service == null) {
            return false;
        }
        ConnectivityManager connectivity = (ConnectivityManager) service;
        if (connectivity == null) {
            return false;
        } else {
            activeInfo = connectivity.getActiveNetworkInfo();
            if (activeInfo == null) {
                return false;
            }
            return activeInfo.isAvailable();
        }
    }

    public boolean isConnected() {
        // The short-circuit order matters: activeInfo is read only after isNetworkAvailable has
        // just set it to a non-null value.
        return isNetworkAvailable() && activeInfo.isConnected();
    }

    public String getNetworkType() {
        if (isConnected()) {
            int type = activeInfo.getType();
            if (type == ConnectivityManager.TYPE_MOBILE) {
                DebugLog.logErrorWithTag("ToolNetwork", "networkInfo.getExtraInfo()-->" + activeInfo.getExtraInfo());
                String extraInfo = activeInfo.getExtraInfo();
                // A mobile network gives "CMNET" when extra info is present and non-empty, and ""
                // otherwise. Wi-Fi gives "WIFI", and any other type or no connection gives "".
                return extraInfo == null || "".equals(extraInfo.toLowerCase()) ? "" : "CMNET";
            } else if (ConnectivityManager.TYPE_WIFI == type) {
                return "WIFI";
            }
        }
        return "";
    }
}
