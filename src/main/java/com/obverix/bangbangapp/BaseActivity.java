/*
 * Gives each subclass a status bar tinted with R.color.title: onCreate calls applyStatusBar, which
 * sets the translucent-status window flag on KitKat and later, then colours the bar area through
 * SystemBarTintManager.
 */
package com.obverix.bangbangapp;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import com.readystatesoftware.systembartint.SystemBarTintManager;

public class BaseActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		applyStatusBar(this);
	}
	
	public static void applyStatusBar(Activity activity) {
		int version = android.os.Build.VERSION.SDK_INT;
		// Below KitKat the flag is skipped, but the tint manager is still created and enabled.
		if (version >= Build.VERSION_CODES.KITKAT) {
			setTranslucentFlag(activity, true);
		}
		SystemBarTintManager tintHelper = new SystemBarTintManager(activity);
		tintHelper.setStatusBarTintEnabled(true);
		tintHelper.setStatusBarTintResource(R.color.title);
	}

	private static void setTranslucentFlag(Activity activity, boolean on) {
		Window win = activity.getWindow();
		WindowManager.LayoutParams winParams = win.getAttributes();
		final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
		if (on) {
			winParams.flags |= bits;
		} else {
			winParams.flags &= ~bits;
		}
		win.setAttributes(winParams);
	}
}
