// Stand-in for com.tivogi.helper.LogHelper (a logging helper not served here): writes to android.util.Log.
package com.tivogi.helper;

import android.util.Log;

public class LogHelper {

	public static void i(String tag, String message) {
		Log.i(tag, message);
	}

	public static void d(String tag, String message) {
		Log.d(tag, message);
	}

	public static void e(Class<?> cls, String message) {
		Log.e(cls.getSimpleName(), message);
	}
}
