package com.obverix.bangbangapp;

import com.obverix.bangbangapp.utils.ApiClient;
import com.obverix.bangbangapp.utils.ApiTestBase;

/** Wallet tests: a signed-up user on the server stand-in, and waiting for the screens' AsyncTasks. */
public abstract class WalletTestBase extends ApiTestBase {
	private static int cards;

	/** A new 14-digit recharge card on the stand-in. */
	String newCard(double amount) {
		String secret = String.format("8%013d", (System.nanoTime() / 1000 + ++cards) % 10000000000000L);
		server.addCard(secret, amount);
		return secret;
	}

	/** Credits the logged-in user through the app's own recharge call. */
	void recharge(double amount) {
		ApiClient.yuanBaoRecharge(activity, newCard(amount));
	}
}
