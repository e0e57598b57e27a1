/*
 * Checks MainActivity after a real login: the push alias, the tab buttons with their pager pages
 * and icons, and the network-loss dialog driven through the app's registered connectivity
 * receiver. It also covers key handling, including a double back that exits, and the name extra
 * that picks the starting page. A second test sends JPush broadcasts to the app and checks that
 * only an opened notification starts the main screen, passing its extra on. The helpers read a
 * view's background resource id and set the mobile and Wi-Fi states in the shadow
 * ConnectivityManager.
 */
package com.obverix.bangbangapp;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.obverix.bangbangapp.utils.LoginPrefs;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

public class LaunchMainTest extends LaunchTestBase {

	private static int icon(MainActivity a, int id) {
		Drawable d = a.findViewById(id).getBackground();
		// getCreatedFromResId gives the drawable resource the background was loaded from, so the
		// checks compare it with R.drawable ids.
		return shadowOf(d).getCreatedFromResId();
	}

	private static void network(ConnectivityManager cm, boolean up) {
		// Mobile and Wi-Fi are set alike, so when the network is down no connection of either kind
		// remains.
		for (int type : new int[] { ConnectivityManager.TYPE_MOBILE, ConnectivityManager.TYPE_WIFI }) {
			shadowOf(cm).setNetworkInfo(type, ShadowNetworkInfo.newInstance(up ? NetworkInfo.DetailedState.CONNECTED
					: NetworkInfo.DetailedState.DISCONNECTED, type, 0, up, up ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED));
		}
	}

	@Test
	public void tabsBackNameExtraAliasAndNetworkLoss() throws Exception {
		String phone = signUp("abc123");
		started(LaunchAccountTest.login(phone, "abc123"), MainActivity.class);
		MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
		// The main looper is idled so posted work, such as setting the alias, runs before the
		// check.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(LoginPrefs.getPreference(a, "UserId"), JPushInterface.getAlias());

		assertEquals(R.drawable.mainzhuan_s, icon(a, R.id.iv_earn));
		// Each tab tap moves the pager and swaps icons: the chosen tab gets its _s drawable and
		// the tab left behind its plain one.
		a.findViewById(R.id.ly_found_pager).performClick();
		assertEquals(1, a.viewPager.getCurrentItem());
		assertEquals(R.drawable.dui_s, icon(a, R.id.iv_exchange));
		assertEquals(R.drawable.mainzhuan, icon(a, R.id.iv_earn));
		a.findViewById(R.id.ly_user_pager).performClick();
		assertEquals(2, a.viewPager.getCurrentItem());
		assertEquals(R.drawable.wo_s, icon(a, R.id.iv_me));
		a.findViewById(R.id.ly_list_pager).performClick();
		assertEquals(0, a.viewPager.getCurrentItem());

		// losing the network, twice: one dialog, which closes when the network returns
		ConnectivityManager cm = a.getSystemService(ConnectivityManager.class);
		// on a device the receiver gets the activity that registered it as its context
		Intent change = new Intent(ConnectivityManager.CONNECTIVITY_ACTION);
		// The receiver is taken from those the application has registered for CONNECTIVITY_ACTION
		// and is called directly with the activity.
		BroadcastReceiver receiver = shadowOf(a.getApplication()).getReceiversForIntent(change).get(0);
		network(cm, false);
		// Dialogs already showing are counted first, so after two losses exactly one more must be
		// showing.
		long showing = ShadowDialog.getShownDialogs().stream().filter(Dialog::isShowing).count();
		receiver.onReceive(a, change);
		receiver.onReceive(a, change);
		assertEquals(showing + 1, ShadowDialog.getShownDialogs().stream().filter(Dialog::isShowing).count());
		TextView msg = (TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_msg);
		assertEquals("网络似乎有问题，请检查您的网络。", msg.getText().toString());
		network(cm, true);
		receiver.onReceive(a, change);
		// Once both networks are back, the receiver closes the dialog it opened.
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		// lost again: the dialog's button opens the system settings
		network(cm, false);
		receiver.onReceive(a, change);
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_confirm).performClick();
		assertEquals("android.settings.SETTINGS", shadowOf(a).getNextStartedActivity().getAction());

		// other keys, as volume, go on to the default handling
		assertFalse(a.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
		// back once warns; back again within 1.5 s exits
		a.onKeyDown(KeyEvent.KEYCODE_BACK, null);
		assertEquals("再按一次退出程序...", ShadowToast.getTextOfLatestToast());
		// A security manager that refuses exit and reports the status catches System.exit, while
		// its empty checkPermission lets every other check pass. The old manager is put back in
		// finally so later tests run as before.
		SecurityManager before = System.getSecurityManager();
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkPermission(java.security.Permission p) {
			}

			@Override
			public void checkExit(int status) {
				throw new SecurityException("exit " + status);
			}
		});
		try {
			a.onKeyDown(KeyEvent.KEYCODE_BACK, null);
			fail("no exit");
		} catch (SecurityException e) {
			// exit 0 shows that the second back within the window called System.exit(0).
			assertEquals("exit 0", e.getMessage());
		} finally {
			System.setSecurityManager(before);
		}

		Intent failure = new Intent(a, MainActivity.class).putExtra("name", "failure");
		// The name extra picks the page: failure opens page 1, while success opens page 2 and also
		// starts GoodsExchangeActivity.
		assertEquals(1, Robolectric.buildActivity(MainActivity.class, failure).setup().get().viewPager.getCurrentItem());
		Intent success = new Intent(a, MainActivity.class).putExtra("name", "success");
		MainActivity paid = Robolectric.buildActivity(MainActivity.class, success).setup().get();
		assertEquals(2, paid.viewPager.getCurrentItem());
		started(paid, GoodsExchangeActivity.class);
	}

	@Test
	public void openedNotificationOpensMainScreen() {
		Application app = RuntimeEnvironment.getApplication();
		Intent received = new Intent(JPushInterface.ACTION_MESSAGE_RECEIVED).setPackage(app.getPackageName())
				.addCategory(app.getPackageName()).putExtra(JPushInterface.EXTRA_MESSAGE, "hi");
		app.sendBroadcast(received);
		shadowOf(Looper.getMainLooper()).idle();
		// A plain received message, even in the app's package and category, starts nothing.
		assertNull(shadowOf(app).getNextStartedActivity());

		Intent opened = new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED).setPackage(app.getPackageName())
				.addCategory(app.getPackageName()).putExtra(JPushInterface.EXTRA_EXTRA, "{\"id\":7}");
		app.sendBroadcast(opened);
		shadowOf(Looper.getMainLooper()).idle();
		// An opened notification starts MainActivity and passes its JSON extra on unchanged.
		Intent main = shadowOf(app).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
		assertEquals("{\"id\":7}", main.getStringExtra(JPushInterface.EXTRA_EXTRA));
	}

}
