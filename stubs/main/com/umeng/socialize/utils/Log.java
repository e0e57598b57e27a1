/* STAND-IN for Umeng's log (utils.i_2 in the app; see UMSocialService): writes to Android's log. */
package com.umeng.socialize.utils;

public class Log {
	public static void d(String tag, String msg) {
		android.util.Log.d(tag, String.valueOf(msg));
	}
}
