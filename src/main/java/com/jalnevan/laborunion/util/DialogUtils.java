/*
 * Returns the dialog built by ImageUtils.createLoadingDialog; the dialog is not shown yet.
 */
package com.jalnevan.laborunion.util;

import android.app.Dialog;
import android.content.Context;

/**
 * 加载对话框
 */
public class DialogUtils {

	public static Dialog createLoadingDialog(Context context, String message) {
		return ImageUtils.createLoadingDialog(context, message);
	}
}
