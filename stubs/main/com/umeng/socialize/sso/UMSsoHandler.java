/* STAND-IN for Umeng's SSO sign-in handler (see UMSocialService). */
package com.umeng.socialize.sso;

import android.content.Intent;

public abstract class UMSsoHandler {
	private int resultCode;
	private Intent resultData;

	/** The request code of the sign-in activity this handler would start. */
	public abstract int getRequestCode();

	/**
	 * The sign-in activity's answer. This stand-in starts no sign-in activity, so it only keeps an
	 * answer that arrives with its request code.
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == getRequestCode()) {
			this.resultCode = resultCode;
			this.resultData = data;
		}
	}
}
