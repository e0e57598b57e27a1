/*
 * Initializes the JPush push SDK with debug mode on when the application process starts, after
 * logging an init marker.
 */
package com.obverix.bangbangapp;

import android.app.Application;
import android.util.Log;

public class ExampleApplication extends Application {
	@Override
    public void onCreate() {
		 super.onCreate();
        Log.i("JPush", "init");
		 cn.jpush.android.api.JPushInterface.setDebugMode(true);
		 cn.jpush.android.api.JPushInterface.init(this);
    }
}
