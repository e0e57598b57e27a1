package com.obverix.bangbangapp;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;

import com.obverix.bangbangapp.utils.ApiClient;
import com.obverix.bangbangapp.utils.AppPrefs;
import com.obverix.bangbangapp.utils.LoginPrefs;
import com.obverix.bangbangapp.utils.ResponseParser;

/**
 * 启动页: the launcher. A first run reports the install and opens the guide; a later run checks
 * the saved login and opens the main screen while it holds, else the login screen.
 */
public class StartActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_start);
		if (AppPrefs.isFirstRun(this)) {
			// 统计第一次安装成功
			new FirstRunTask().execute();
			open(WelcomeActivity.class);
		} else if (LoginPrefs.getLoginToken(this).equals("")) {
			open(LoginActivity.class);
		} else {
			new CheckTokenTask().execute();
		}
	}

	private void open(Class<?> screen) {
		startActivity(new Intent(this, screen));
		finish();
	}

	class FirstRunTask extends AsyncTask {
		@Override
		protected Object doInBackground(Object... params) {
			return ApiClient.reportFirstRun(StartActivity.this);
		}
	}

	class CheckTokenTask extends AsyncTask {
		@Override
		protected Object doInBackground(Object... params) {
			return ApiClient.checkToken(StartActivity.this);
		}

		// Code "0": the saved login holds; a stale or unknown token, or no answer, asks for a login.
		@Override
		protected void onPostExecute(Object result) {
			if (result != null && ResponseParser.parseCode((String) result).equals("0")) {
				open(MainActivity.class);
			} else {
				open(LoginActivity.class);
			}
		}
	}
}
