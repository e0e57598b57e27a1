package com.obverix.bangbangapp;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obverix.bangbangapp.stub.ServerStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: runs the app as its host does here. It starts the server stand-in, launches the
 * manifest's MAIN/LAUNCHER activity under Robolectric, follows it to the screen it opens, prints
 * the text on that screen and writes a screenshot to target/start/screen.png. Run it with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

	@Test
	public void start() throws Exception {
		ServerStandIn server = ServerStandIn.shared();
		System.out.println("server stand-in: " + server.base);
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
		Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName())
				.asSubclass(Activity.class);
		Activity activity = Robolectric.buildActivity(launcher, launch).setup().visible().get();
		shadowOf(android.os.Looper.getMainLooper()).idle();
		// The launcher opens the screen the user meets (the guide on a first run): follow it.
		Intent next;
		while ((next = shadowOf(activity).getNextStartedActivity()) != null) {
			System.out.println("screen: " + activity.getClass().getSimpleName() + " opens the next");
			activity = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
					.asSubclass(Activity.class), next).setup().visible().get();
			shadowOf(android.os.Looper.getMainLooper()).idle();
		}
		System.out.println("screen: " + activity.getClass().getSimpleName());
		View screen = activity.getWindow().getDecorView();
		if (printText(screen) == 0) {
			System.out.println("  (no text on this screen)");
		}
		int width = activity.getResources().getDisplayMetrics().widthPixels;
		int height = activity.getResources().getDisplayMetrics().heightPixels;
		screen.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
		screen.layout(0, 0, width, height);
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(bitmap));
		File file = new File("target/start/screen.png");
		file.getParentFile().mkdirs();
		FileOutputStream out = new FileOutputStream(file);
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		System.out.println("screenshot: " + file.getAbsolutePath());
	}

	/** Prints each visible text under view; returns how many it printed. */
	private static int printText(View view) {
		if (view.getVisibility() != View.VISIBLE) {
			return 0;
		}
		int printed = 0;
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println("  " + ((TextView) view).getText());
			printed++;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				printed += printText(((ViewGroup) view).getChildAt(i));
			}
		}
		return printed;
	}
}
