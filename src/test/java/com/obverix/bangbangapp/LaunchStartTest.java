/*
 * Checks where StartActivity sends the user. On a first run it opens the guide and the server
 * counts one install report. A returning user goes to main while the saved login holds, and
 * otherwise to login.
 */
package com.obverix.bangbangapp;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;

import com.obverix.bangbangapp.utils.ApiClient;
import com.obverix.bangbangapp.utils.AppPrefs;
import com.obverix.bangbangapp.utils.LoginPrefs;
import com.obverix.bangbangapp.utils.ResponseParser;

import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class LaunchStartTest extends LaunchTestBase {

	/** Launches the start screen and waits for the screen it opens. */
	private static StartActivity launch(Class<?> next) throws Exception {
		StartActivity a = Robolectric.buildActivity(StartActivity.class).setup().get();
		// The start screen opens its next screen after background work, so the wait polls until a
		// start is queued; started then takes it.
		waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
		started(a, next);
		assertFinishing(a);
		return a;
	}

	@Test
	public void firstRunReportsTheInstallAndOpensTheGuide() throws Exception {
		int runs = server.firstRuns;
		launch(WelcomeActivity.class);
		waitFor(() -> server.firstRuns == runs + 1);
	}

	@Test
	public void returningUserGoesToMainWhileTheLoginHolds() throws Exception {
		String phone = signUp("abc123");
		Context held = RuntimeEnvironment.getApplication();
		AppPrefs.markNotFirstRun(held);
		Map login = ResponseParser.parseLoginResult(ApiClient.login(phone, "abc123"));
		// A login made directly through ApiClient is saved, so the start screen's check sees a
		// valid token.
		LoginPrefs.saveLogin(held, (String) login.get("UserToken"), (String) login.get("UserId"));
		int runs = server.firstRuns;
		launch(MainActivity.class);

		// a login elsewhere makes the saved one stale; a logout leaves none
		ApiClient.login(phone, "abc123");
		launch(LoginActivity.class);
		LoginPrefs.clearLogin(held);
		launch(LoginActivity.class);
		// The count is unchanged because a returning start does not report the install again.
		assertEquals(runs, server.firstRuns);
	}
}
