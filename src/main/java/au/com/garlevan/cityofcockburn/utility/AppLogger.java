/*
 * Wraps Android Log at info, debug and error levels behind one static flag; while isDebugLoggingOn
 * is false, every call is dropped, error messages included.
 */
package au.com.garlevan.cityofcockburn.utility;

import android.util.Log;

public class AppLogger {

	static boolean isDebugLoggingOn=true;

	public static void LogI(String TAG, String msg){
		if(isDebugLoggingOn){
			Log.i(TAG, msg);
		}
	}
	public static void LogD(String TAG, String msg){
		if(isDebugLoggingOn){
			Log.d(TAG, msg);
		}
	}

	public static void LogE(String TAG, String msg){
		if(isDebugLoggingOn){
			Log.e(TAG, msg);
		}
	}
}
