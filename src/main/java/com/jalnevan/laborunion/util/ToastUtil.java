/*
 * Shows short or long messages through one reused, centered Toast, and shows nothing at all when
 * enabled is false. The first call creates the Toast. Later calls either reshow it or replace its
 * text and duration.
 */
package com.jalnevan.laborunion.util;

import android.content.Context;
import android.os.SystemClock;
import android.view.Gravity;
import android.widget.Toast;

/**
 * 提示信息
 */
public class ToastUtil {

	public static Toast toast;

    public static boolean enabled = true;

	/**
	 * 上次显示的消息
	 */
	public static String lastMessage = "";

	/**
	 * Toast显示的时间
	 */
	private static long lastShowTime = 0;

	/**
	 * 上次更新消息最后显示的时间
	 */
	private static long lastUpdateTime = 0;

	/**
	 * 显示Toast,需要传递资源ID的文本
	 * 
	 * @param context
	 * @param resId
	 */
	public static void showToast(Context context, int resId) {
		// context is used before showMessage's null check, so this overload needs a non-null
		// context. The CharSequence overloads likewise need a non-null message for toString.
		showMessage(context, context.getResources().getString(resId), Toast.LENGTH_SHORT);
	}

	/**
	 * 显示Toast,需要传递字符串
	 * 
	 * @param context
	 * @param message
	 *            需要传递的文本
	 */
	public static void showToast(Context context, CharSequence message) {
		showMessage(context, message.toString(), Toast.LENGTH_SHORT);
	}

	/**
	 * 显示Toast,需要传递字符串和显示时间
	 * 
	 * @param context
	 * @param message
	 *            需要传递的文本
	 * @param duration
	 *            时间长度
	 */
	public static void showToast(Context context, CharSequence message, int duration) {
		showMessage(context, message.toString(), duration);
	}

	/**
	 * 显示Toast,需要传递字符串
	 * 
	 * @param context
	 * @param message
	 */
	private static void showMessage(Context context, String message, int duration) {
		if (enabled && message != null && context != null) {
			
			if (toast == null) {
				toast = Toast.makeText(context, message, duration);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
			}
			else {
				// A message equal to lastMessage is reshown only if at least 50 ms of uptime have
				// passed since lastShowTime. With lastShowTime 1000, a call at 1030 shows nothing
				// and a call at 1060 shows it. lastShowTime is not moved in this branch.
				if (lastMessage.equals(message)) {
					lastUpdateTime = SystemClock.uptimeMillis();
					if (lastUpdateTime - lastShowTime >= 50) {
						toast.show();
					}
				}
				else {
					lastShowTime = SystemClock.uptimeMillis();
					toast.setText(message);
					toast.setDuration(duration);
					toast.show();
				}
			}
			
		}
	}

	/**
	 * 显示长时间的Toast,需要传递字符串
	 * 
	 * @param context
	 * @param message
	 */
	public static void showLongToast(Context context, CharSequence message) {
		showMessage(context, message.toString(), Toast.LENGTH_LONG);
	}
}
