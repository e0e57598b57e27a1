/*
 * Handles the start button on the last welcome page: opens LoginActivity, records that the first
 * run is over, and closes the welcome screen.
 */
package adapter;

import android.content.Intent;
import android.view.View;

import com.obverix.bangbangapp.LoginActivity;
import com.obverix.bangbangapp.utils.AppPrefs;

class WelcomeClickListener implements View.OnClickListener {
	final WelcomePagerAdapter adapter;

	WelcomeClickListener(WelcomePagerAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(adapter.activity, LoginActivity.class);
		adapter.activity.startActivity(intent);
		AppPrefs.markNotFirstRun(adapter.activity);
		// finish removes the welcome activity from the back stack.
		adapter.activity.finish();
	}
}
