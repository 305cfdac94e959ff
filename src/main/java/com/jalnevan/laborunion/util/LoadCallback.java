/*
 * Callback interface with one method per outcome; ImageUtils.displayImage calls onLoadComplete
 * with the loaded bitmap.
 */
package com.jalnevan.laborunion.util;

import android.graphics.Bitmap;
import android.view.View;

/**
 * Told how an image started by ImageUtils.displayImage ended.
 */
public interface LoadCallback {

	void onLoadFailed(String url, View view);

	void onLoadComplete(String url, View view, Bitmap bitmap);
}
