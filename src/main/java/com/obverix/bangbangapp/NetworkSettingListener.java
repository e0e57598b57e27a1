/*
 * Dialog callback for MainActivity: confirming opens the system Settings screen through
 * ACTION_SETTINGS without finishing MainActivity.
 */
package com.obverix.bangbangapp;

import android.content.Intent;
import android.provider.Settings;

import com.obverix.bangbangapp.utils.DialogHelper;

/**
 * 网络错误对话框的“设置”按钮：打开系统设置
 */
class NetworkSettingListener implements DialogHelper.DialogCallback {
	final MainActivity activity;

	NetworkSettingListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onConfirm() {
		activity.startActivity(new Intent(Settings.ACTION_SETTINGS));
	}
}
