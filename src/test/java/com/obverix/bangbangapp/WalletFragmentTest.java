/*
 * Hosts WalletFragment in a bare FragmentActivity and checks it from outside: the balance it
 * loads, the screen each of its rows starts, and how it answers a session taken over on another
 * phone. It also covers a fragment removed before its answer arrives.
 */
package com.obverix.bangbangapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.widget.TextView;

import com.obverix.bangbangapp.utils.ApiClient;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class WalletFragmentTest extends WalletTestBase {

	private FragmentActivity host;

	/**
	 * Each call builds a new host and replaces the field, so shadowOf(host) sees only the latest
	 * wallet's starts; commitNow attaches the fragment at once, so getView is ready on return.
	 */
	private WalletFragment showWallet() {
		host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		WalletFragment wallet = new WalletFragment();
		host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, wallet).commitNow();
		return wallet;
	}

	@Test
	public void walletShowsBalanceAndOpensEachRowsScreen() throws Exception {
		clientUser("abc123");
		recharge(12.5);
		WalletFragment wallet = showWallet();
		final TextView balance = (TextView) wallet.getView().findViewById(R.id.tv_account_balance);
		// The balance arrives asynchronously and is shown with two decimals, so 12.5 becomes
		// "12.50" followed by the currency word.
		waitFor(() -> "12.50元宝".equals(balance.getText().toString()));

		int[] rows = { R.id.ibtn_title_wo, R.id.ly_order_notes, R.id.ly_income_expenses_history, R.id.ly_goods_exchange,
				R.id.ly_my_cdkey, R.id.ly_cards, R.id.ly_scan };
		Class<?>[] screens = { SettingActivity.class, OrderNotesActivity.class, PaymentHistoryActivity.class,
				GoodsExchangeActivity.class, AddressActivity.class, RechargeCardActivity.class, CaptureActivity.class };
		// rows and screens are parallel arrays: clicking rows[i] must start screens[i], checked as
		// the next started activity each time.
		for (int i = 0; i < rows.length; i++) {
			wallet.getView().findViewById(rows[i]).performClick();
			assertEquals(screens[i].getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
		}
	}

	@Test
	public void staleSessionLeadsToLogin() throws Exception {
		String phone = clientUser("abc123");
		// the same account signs in on another phone
		ApiClient.login(phone, "abc123");
		showWallet();
		waitForBackgroundWork(); // both of its balance requests answered
		// Idling the main looper delivers the results that waitForBackgroundWork left queued.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("异地登录", dialogText());
		// The taken-over session shows only the alert, with no toast beside it.
		assertNull(ShadowToast.getTextOfLatestToast());
		confirmDialog();
		Intent login = shadowOf(host).getNextStartedActivity();
		assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
		// These flags clear the back stack, so the login screen starts a fresh task.
		assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, login.getFlags());

		// a wallet left before its answer comes shows nothing
		WalletFragment gone = showWallet();
		waitForBackgroundWork();
		// The fragment is removed while its results still wait on the looper, so delivering them
		// must raise no dialog.
		host.getSupportFragmentManager().beginTransaction().remove(gone).commitNow();
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(dialog());
	}
}
