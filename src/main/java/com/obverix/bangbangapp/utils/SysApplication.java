package com.obverix.bangbangapp.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Remembers the screens opened under the login (the main screen), so logging out can close them.
 */
public class SysApplication {
	private static final SysApplication INSTANCE = new SysApplication();
	private final List<Activity> secondaryActivities = new ArrayList<Activity>();

	private SysApplication() {
	}

	public static SysApplication getInstance() {
		return INSTANCE;
	}

	public synchronized void addSecondaryActivity(Activity activity) {
		secondaryActivities.add(activity);
	}

	/** Finishes every remembered screen and forgets them. */
	public synchronized void finishSecondaryActivities() {
		for (Activity activity : secondaryActivities) {
			if (!activity.isFinishing()) {
				activity.finish();
			}
		}
		secondaryActivities.clear();
	}
}
