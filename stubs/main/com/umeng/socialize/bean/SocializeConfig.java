/*
 * STAND-IN for Umeng's share settings (see UMSocialService): the platforms registered, the SSO
 * handlers by request code, and whether the SDK's own toasts are off (this stand-in shows none).
 */
package com.umeng.socialize.bean;

import android.util.SparseArray;

import com.umeng.socialize.sso.UMSsoHandler;

import java.util.EnumSet;
import java.util.Set;

public class SocializeConfig {
	private static final SocializeConfig config = new SocializeConfig();
	private final Set<SHARE_MEDIA> platforms = EnumSet.noneOf(SHARE_MEDIA.class);
	private final SparseArray<UMSsoHandler> ssoHandlers = new SparseArray<UMSsoHandler>();
	private boolean toastClosed;

	public static SocializeConfig getSocializeConfig() {
		return config;
	}

	public synchronized void addPlatform(SHARE_MEDIA platform) {
		platforms.add(platform);
	}

	public void closeToast() {
		toastClosed = true;
	}

	public synchronized void setSsoHandler(UMSsoHandler handler) {
		ssoHandlers.put(handler.getRequestCode(), handler);
	}

	/** The handler registered for an activity result's request code, or null. */
	public synchronized UMSsoHandler getSsoHandler(int requestCode) {
		return ssoHandlers.get(requestCode);
	}
}
