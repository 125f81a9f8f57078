/*
 * Shows the given text as a short-duration toast in the given context.
 */
package com.ixrevel.quanmy.utils;

import android.content.Context;
import android.widget.Toast;

/**

 * Toast工具类
 *
 */
public class ToastUtil {
	public static void showToast(Context context, String content) {
		Toast.makeText(context, content, Toast.LENGTH_SHORT).show();
	}
}
