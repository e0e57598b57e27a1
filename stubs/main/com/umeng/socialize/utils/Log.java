/* STAND-IN for Umeng's log (see UMSocialService): writes to Android's log. */
package com.umeng.socialize.utils;

public class Log {
	public static void d(String tag, String msg) {
		android.util.Log.d(tag, String.valueOf(msg));
	}
}
