package com.obverix.bangbangapp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.obverix.bangbangapp.utils.ApiTestBase;

import org.robolectric.RuntimeEnvironment;

/** Exchange tests: a signed-up user on the server stand-in; waits for the screens' background work. */
public abstract class ExchangeTestBase extends ApiTestBase {
	/** A logged-in user whose session both servers accept; its phone. */
	String loggedInUser() {
		String phone = clientUser("abc123");
		shareLoginWithServerApi();
		return phone;
	}

	static String text(Dialog dialog, int id) {
		return ((TextView) dialog.findViewById(id)).getText().toString();
	}

	static Intent nextStarted() {
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}
}
