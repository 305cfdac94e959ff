/*
 * Creates the one shared NetworkUtil from the application context when this class is first used.
 */
package com.jalnevan.laborunion.util;

import com.jalnevan.laborunion.NewsApplication;

/**
 * 下载器单例持有
 */
class DownloaderHolder {
    static NetworkUtil instance = new NetworkUtil(
    		NewsApplication.getInstance().getApplicationContext());
}
