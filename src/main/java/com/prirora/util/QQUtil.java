/*
 * QQ login helpers. toastMessage moves the toast onto the UI thread, so callers on other threads
 * can use it.
 */
package com.prirora.util;

import android.app.Activity;
import android.widget.Toast;

/**
 * QQ 登录的提示。
 */
public class QQUtil {

	public static void toastMessage(final Activity activity, final String message) {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
			}
		});
	}

	/** QQ 登录不显示等待框，这里没有要关的 */
	public static void dismissDialog() {
	}
}
