/*
 * Walks one new phone through ServerApi's account calls in order, since each step relies on the
 * last. The steps are register code, a failed then a successful registration, and login. Then come
 * auto-login from saved settings, a password change, an update check and logout. It ends with a
 * forgotten-password reset and a login with the reset password.
 */
package com.obverix.bangbangapp.utils;

import static org.junit.Assert.*;

import java.util.HashMap;

import org.junit.Test;

/** The account calls of ServerApi that no screen makes. */
public class AccountApiTest extends ApiTestBase {

	@Test
	public void serverApiAccountJobs() {
		String phone = newPhone();
		assertEquals(0, JsonHelper.parseCode(ServerApi.sendRegisterCode(phone)));
		// A wrong SMS code fails with code 1 before the real code registers.
		assertEquals(1, JsonHelper.parseCode(ServerApi.register(phone, "bad", "pw1234", "1.0")));
		HashMap reg = JsonHelper.parseLoginResult(ServerApi.register(phone, server.smsCode(phone), "pw1234", "1.0"));
		assertEquals("0", reg.get("code"));
		// Registering from version 1.0 answers with version 2.0, while a login from 2.0 carries no
		// version key.
		assertEquals("2.0", reg.get("version"));
		assertEquals("1", JsonHelper.parseLoginResult(ServerApi.login(phone, "wrong1", "2.0")).get("code"));

		HashMap login = JsonHelper.parseLoginResult(ServerApi.login(phone, "pw1234", "2.0"));
		assertFalse(login.containsKey("version"));
		// The login fields are saved as the app saves them, since autoLogin, updatePassword and
		// the later calls take the user from these settings.
		AppPrefs.saveAppInfo(activity, (String) login.get("msg"), (String) login.get("code"), (String) login.get("userId"),
				(String) login.get("loginToken"), (String) login.get("filePath"), (String) login.get("activityUrl"), (String) login.get("hasAddress"));
		assertEquals(login.get("userId"), JsonHelper.parseLoginResult(ServerApi.autoLogin(activity, "2.0")).get("userId"));
		assertEquals(1, JsonHelper.parseCode(ServerApi.updatePassword(activity, "wrong1", "pw5678")));
		assertEquals(0, JsonHelper.parseCode(ServerApi.updatePassword(activity, "pw1234", "pw5678")));
		assertEquals("2.0", JsonHelper.parseVersionInfo(ServerApi.getSysUpdateByVersion(activity)).get("version"));
		assertEquals(0, JsonHelper.parseCode(ServerApi.logout(activity)));
		// After logout the saved token no longer works, answering code 2.
		assertEquals(2, JsonHelper.parseCode(ServerApi.autoLogin(activity, "2.0")));

		assertEquals(0, JsonHelper.parseCode(ServerApi.sendForgetPwdCode(phone)));
		assertEquals(1, JsonHelper.parseCode(ServerApi.resetPassword(phone, "pw9999", "bad")));
		assertEquals(0, JsonHelper.parseCode(ServerApi.resetPassword(phone, "pw9999", server.smsCode(phone))));
		// This login succeeds only if the reset password took effect.
		assertEquals(0, JsonHelper.parseCode(ServerApi.login(phone, "pw9999", "2.0")));
	}
}
