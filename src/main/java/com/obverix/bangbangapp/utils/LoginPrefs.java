/*
 * Stores and reads the login session in the "AppInfor" preferences that ApiClient and AppPrefs
 * also use. The token and user id are written under capitalised keys, which getLoginToken and
 * ApiClient read, and under lowercase keys. Clearing sets values to empty strings, which reads the
 * same as absent because every getter here defaults to "".
 */
package com.obverix.bangbangapp.utils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

public class LoginPrefs {
	
	public static void saveLoginSession(Activity activity, String token, String userId, String phone){
		SharedPreferences infor = activity.getSharedPreferences("AppInfor", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = infor.edit();
		editor.putString("LoginToken", token);
		editor.putString("UserId", userId);
		// ServerApi and AppUtil.buildSign read the session under these names.
		editor.putString("loginToken", token);
		editor.putString("userId", userId);
		editor.putString("phone", phone);
		// The commit result is only logged; a failed write is not reported to the caller.
		Log.i("SharedPrefence", editor.commit() + "");
	}
	
	public static String getLoginToken(Context context){
		SharedPreferences infor = context.getSharedPreferences("AppInfor", Context.MODE_PRIVATE);
		return infor.getString("LoginToken", "");
	}

	/**
	 * Writes the same four session keys as saveLoginSession but leaves any stored phone unchanged.
	 */
	public static void saveLogin(Context context, String token, String userId) {
		SharedPreferences infor = context.getSharedPreferences("AppInfor", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = infor.edit();
		editor.putString("LoginToken", token);
		editor.putString("UserId", userId);
		// ServerApi and AppUtil.buildSign read the session under these names.
		editor.putString("loginToken", token);
		editor.putString("userId", userId);
		Log.i("SharedPrefence", editor.commit() + "");
	}

	public static void clearLogin(Context context) {
		SharedPreferences infor = context.getSharedPreferences("AppInfor", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = infor.edit();
		// All four session keys are blanked together so neither naming scheme keeps a stale token
		// or id.
		editor.putString("LoginToken", "");
		editor.putString("UserId", "");
		editor.putString("loginToken", "");
		editor.putString("userId", "");
		editor.commit();
	}

	public static void clearPhone(Context context) {
		SharedPreferences infor = context.getSharedPreferences("AppInfor", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = infor.edit();
		editor.putString("phone", "");
		editor.commit();
	}

	public static void saveShareId(Context context, String shareId) {
		SharedPreferences infor = context.getSharedPreferences("AppInfor", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = infor.edit();
		editor.putString("ShareId", shareId);
		editor.commit();
	}

	/**
	 * Reads any "AppInfor" key; ApiClient uses it for "UserId".
	 */
	public static String getPreference(Context context, String key) {
		SharedPreferences infor = context.getSharedPreferences("AppInfor", Context.MODE_PRIVATE);
		return infor.getString(key, "");
	}
}
