/* STAND-IN for Umeng's Sina Weibo SSO handler (see UMSocialService). */
package com.umeng.socialize.sso;

public class SinaSsoHandler extends UMSsoHandler {
	public static final int REQUEST_CODE = 5650;

	@Override
	public int getRequestCode() {
		return REQUEST_CODE;
	}
}
