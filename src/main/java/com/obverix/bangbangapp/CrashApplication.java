/*
 * Extends the push-initializing application base so that CrashHandler is set up with the
 * application context right after the base onCreate runs.
 */
package com.obverix.bangbangapp;

import android.app.Application;

import com.obverix.bangbangapp.utils.CrashHandler;

public class CrashApplication extends ExampleApplication
{
	@Override
	public void onCreate()
	{
		super.onCreate();
		CrashHandler crashHandler = CrashHandler.getInstance();
		crashHandler.init(getApplicationContext());
	}
}
