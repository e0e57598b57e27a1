/*
 * Keeps app-level values in SharedPreferences: server response fields in the "AppInfor" file that
 * LoginPrefs also uses, a phone number and version code in "ScInfor", and a first-run flag in
 * "isFirst". Every write commits synchronously, and string reads return "" when nothing is stored.
 */
package com.obverix.bangbangapp.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public class AppPrefs {

	public static void saveAppInfo(Context context, String msg, String code,
			String userId, String loginToken, String filePath,
			String activityUrl, String hasAddress) {
		SharedPreferences infor = context.getSharedPreferences("AppInfor", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = infor.edit();
		editor.putString("msg", msg);
		editor.putString("code", code);
		// The lowercase userId and loginToken keys are the same ones LoginPrefs writes alongside
		// its capitalised keys.
		editor.putString("userId", userId);
		editor.putString("loginToken", loginToken);
		editor.putString("filePath", filePath);
		editor.putString("activityUrl", activityUrl);
		editor.putString("hasAddress", hasAddress);
		editor.commit();
	}

	public static String getAppInfo(Context context, String key) {
		SharedPreferences infor = context.getSharedPreferences("AppInfor", Context.MODE_PRIVATE);
		return infor.getString(key, "");
	}

	public static boolean putAppInfo(Context context, String key, String value) {
		SharedPreferences infor = context.getSharedPreferences("AppInfor", Context.MODE_PRIVATE);
		SharedPreferences.Editor e = infor.edit();
		e.putString(key, value);
		return e.commit();
	}

	public static void clearAppInfo(Context context) {
		SharedPreferences infor = context.getSharedPreferences("AppInfor", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = infor.edit();
		// Clearing empties the whole "AppInfor" file, including LoginPrefs' LoginToken and UserId,
		// so afterwards LoginPrefs.getLoginToken returns "".
		editor.clear();
		editor.commit();
	}

	public static void savePhone(Context context, String phone) {
		SharedPreferences shareinfo = context.getSharedPreferences("ScInfor", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = shareinfo.edit();
		editor.putString("phone", phone);
		editor.commit();
	}

	/**
	 * Reads any key from "ScInfor", not only "phone"; saveVersionCode also stores "versionCode"
	 * there.
	 */
	public static String getPhone(Context context, String key) {
		SharedPreferences shareinfor = context.getSharedPreferences("ScInfor", Context.MODE_PRIVATE);
		return shareinfor.getString(key, "");
	}

	public static void saveVersionCode(Context context) {
		SharedPreferences shareinfo = context.getSharedPreferences("ScInfor", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = shareinfo.edit();
		try {
			PackageInfo packageinfor = context.getPackageManager()
					.getPackageInfo(context.getPackageName(), 0);
			editor.putString("versionCode", packageinfor.versionCode + "");
		} catch (PackageManager.NameNotFoundException e) {
			// If the package lookup fails, the commit below still runs with no version written.
			e.printStackTrace();
		}
		editor.commit();
	}

	public static void markNotFirstRun(Context context) {
		SharedPreferences preferences = context.getSharedPreferences("isFirst",
				Context.MODE_PRIVATE);
		preferences.edit().putBoolean("isFirstIn", false).commit();
	}

	public static boolean isFirstRun(Context context) {
		SharedPreferences preferences = context.getSharedPreferences("isFirst",
				Context.MODE_PRIVATE);
		// Stays true until markNotFirstRun has stored false.
		return preferences.getBoolean("isFirstIn", true);
	}
}
