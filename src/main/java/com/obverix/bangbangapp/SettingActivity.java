/*
 * Settings screen whose rows open the change-password, help and about screens and whose back area
 * closes it. The logout button runs LogoutTask: the server call happens in the background, and
 * onPostExecute then logs out locally whatever the reply, clearing the saved login, finishing the
 * other tracked activities and starting the login screen in a cleared task.
 */
package com.obverix.bangbangapp;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.obverix.bangbangapp.utils.LoginPrefs;
import com.obverix.bangbangapp.utils.ServerApi;
import com.obverix.bangbangapp.utils.SysApplication;

/**
 * 设置：修改密码、帮助中心、关于我们、退出登录
 */
public class SettingActivity extends BaseActivity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting);
		((TextView) findViewById(R.id.tv_title_tip)).setText("设置");
		findViewById(R.id.ly_title_back).setOnClickListener(this);
		findViewById(R.id.ly_change_psw).setOnClickListener(this);
		findViewById(R.id.ly_help_center).setOnClickListener(this);
		findViewById(R.id.ly_about_us).setOnClickListener(this);
		findViewById(R.id.btn_setting_logout).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ly_change_psw:
			startActivity(new Intent(this, ChangePswActivity.class));
			break;
		case R.id.ly_help_center:
			startActivity(new Intent(this, HelpCenterActivity.class));
			break;
		case R.id.ly_about_us:
			Intent about = new Intent(this, ExplainActivity.class);
			about.setAction("about");
			startActivity(about);
			break;
		case R.id.btn_setting_logout:
			// Each tap starts its own LogoutTask.
			new LogoutTask().execute();
			break;
		case R.id.ly_title_back:
			finish();
			break;
		}
	}

	/** 注销登录 on the server, then clears the login, closes the main screen and opens the login screen. */
	private class LogoutTask extends AsyncTask<Void, Void, String> {
		@Override
		protected String doInBackground(Void... params) {
			return ServerApi.logout(SettingActivity.this);
		}

		/**
		 * result is not checked: a null or failed reply still logs out locally.
		 */
		@Override
		protected void onPostExecute(String result) {
			// 清除登录信息，关闭主界面，回到登录界面
			LoginPrefs.clearLogin(SettingActivity.this);
			SysApplication.getInstance().finishSecondaryActivities();
			Intent login = new Intent(SettingActivity.this, LoginActivity.class);
			// NEW_TASK with CLEAR_TASK leaves LoginActivity as the root of a cleared task;
			// finish() also ends this screen.
			login.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
			startActivity(login);
			finish();
		}
	}
}
