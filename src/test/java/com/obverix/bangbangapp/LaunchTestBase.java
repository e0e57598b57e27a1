package com.obverix.bangbangapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.obverix.bangbangapp.utils.ApiTestBase.newPhone;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.obverix.bangbangapp.stub.ServerStandIn;
import com.obverix.bangbangapp.utils.ApiTestBase;
import com.obverix.bangbangapp.utils.ApiClient;
import com.obverix.bangbangapp.utils.ResponseParser;

import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The app as the manifest starts it (CrashApplication), pointed at the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public abstract class LaunchTestBase {
	protected ServerStandIn server;

	@Before
	public void pointAtStandIn() throws Exception {
		server = ServerStandIn.shared();
	}

	/** Runs the main looper until the condition holds (background tasks run on their own threads). */
	protected static void waitFor(Callable<Boolean> condition) throws Exception {
		ApiTestBase.waitFor(condition);
	}

	protected static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	protected static CharSequence error(Activity a, int id) {
		return ((EditText) a.findViewById(id)).getError();
	}

	/** Clicks and waits for the toast the click's task ends with. */
	protected static String clickForToast(Activity a, int id) throws Exception {
		ShadowToast.reset();
		a.findViewById(id).performClick();
		waitFor(() -> ShadowToast.getLatestToast() != null);
		return ShadowToast.getTextOfLatestToast();
	}

	/** A user signed up on the server (the register screen's own test drives the screen). */
	protected String signUp(String password) {
		String phone = newPhone();
		ApiClient.sendValidCode(phone, "1");
		assertEquals("0", ResponseParser.parseCode(ApiClient.register(phone, password, server.smsCode(phone), "1")));
		return phone;
	}

	protected static Intent started(Activity a, Class<?> next) {
		Intent intent = shadowOf(a).getNextStartedActivity();
		assertEquals(next.getName(), intent.getComponent().getClassName());
		return intent;
	}

	protected static void assertFinishing(Activity a) {
		assertTrue(a.isFinishing());
	}
}
