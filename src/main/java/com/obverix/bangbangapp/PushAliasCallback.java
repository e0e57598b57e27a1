/*
 * JPush alias result callback held for MainActivity; it only writes to the log.
 */
package com.obverix.bangbangapp;

import android.util.Log;

import cn.jpush.android.api.TagAliasCallback;

import java.util.Set;

/**
 * 推送别名设置结果：别名是登录用户的UserId
 */
class PushAliasCallback implements TagAliasCallback {
	final MainActivity activity;

	PushAliasCallback(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void gotResult(int code, String alias, Set<String> tags) {
		// Code 0 is logged as success; any other code is logged as a warning with the alias that
		// was not set.
		if (code == 0) {
			Log.i("JPush", "alias set: " + alias);
		} else {
			Log.w("JPush", "alias not set, code " + code + ": " + alias);
		}
	}
}
