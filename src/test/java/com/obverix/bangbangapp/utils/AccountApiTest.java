package com.obverix.bangbangapp.utils;

import static org.junit.Assert.*;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

public class AccountApiTest extends ApiTestBase {

	private static String code(String answer) {
		return ResponseParser.parseCode(answer);
	}

	@Test
	public void clientAccountJobs() {
		String phone = newPhone();
		assertEquals("0", code(ApiClient.sendValidCode(phone, "1")));
		String sms = server.smsCode(phone);
		assertEquals("E092", code(ApiClient.register(phone, "abc123", sms.equals("000000") ? "111111" : "000000", "1")));
		assertEquals("0", code(ApiClient.register(phone, "abc123", sms, "1")));
		assertEquals("E004", code(ApiClient.sendValidCode(phone, "1")));
		assertEquals("E003", code(ApiClient.login(phone, "wrong1")));

		Map login = ResponseParser.parseLoginResult(ApiClient.login(phone, "abc123"));
		LoginPrefs.saveLogin(activity, (String) login.get("UserToken"), (String) login.get("UserId"));
		assertEquals(login.get("UserId"), ResponseParser.parseDataField(ApiClient.checkToken(activity), "UserId"));
		assertEquals("0", code(ApiClient.updateUserInfo(activity, "小明", "", "1", "", "1", "2", "3", "")));
		assertEquals("E007", code(ApiClient.updatePassword("wrong1", "xyz789", activity)));
		assertEquals("0", code(ApiClient.updatePassword("abc123", "xyz789", activity)));
		assertEquals("E003", code(ApiClient.login(phone, "abc123")));

		assertEquals("0", code(ApiClient.sendValidCode(phone, "2")));
		assertEquals("E092", code(ApiClient.forgetAndResetPassword(phone, "new111", "x")));
		assertEquals("0", code(ApiClient.forgetAndResetPassword(phone, "new111", server.smsCode(phone))));
		assertEquals("0", code(ApiClient.login(phone, "new111")));
		// the login just made replaced the saved one: stale answers 3, unknown 2
		assertEquals("3", code(ApiClient.checkToken(activity)));
		assertEquals(3, JsonHelper.parseCode(ApiClient.getBalance(activity)));
		LoginPrefs.saveLogin(activity, "no-such-token", "1");
		assertEquals("2", code(ApiClient.checkToken(activity)));
	}

	@Test
	public void wechatLoginByOpenid() {
		String tokenUrl = System.getProperty("bangbang.wechatTokenUrl");
		String openid = ResponseParser.parseOpenId(ApiClient.postEmpty(tokenUrl + "appid=YOUR_WECHAT_APP_ID&code=C42&grant_type=authorization_code"));
		assertFalse(openid.isEmpty());
		Map first = ResponseParser.parseLoginResult(ApiClient.wechatLogin(openid));
		Map again = ResponseParser.parseLoginResult(ApiClient.wechatLogin(openid));
		assertEquals("0", again.get("Code"));
		assertEquals(first.get("UserId"), again.get("UserId"));
		assertNotEquals(first.get("UserToken"), again.get("UserToken"));
	}

	@Test
	public void badSignIsRefused() throws Exception {
		String phone = clientUser("abc123");
		String body = "appid=YOUR_APP_ID&password=" + AppUtil.md5("abc123") + "&username=" + phone + "&";
		String signed = body + "sign=" + AppUtil.md5(body + "secret=YOUR_SIGN_SECRET");
		assertEquals("0", code(post(System.getProperty("bangbang.userApiUrl") + "UserMaster/Login", signed)));
		assertEquals("E091", code(post(System.getProperty("bangbang.userApiUrl") + "UserMaster/Login", body + "sign=0123")));
	}

	private static String post(String url, String body) throws Exception {
		HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
		c.setDoOutput(true);
		try (OutputStream out = c.getOutputStream()) {
			out.write(body.getBytes("UTF-8"));
		}
		return StreamUtil.readStream(c.getInputStream());
	}

	@Test
	public void serverApiAccountJobs() {
		String phone = newPhone();
		assertEquals(0, JsonHelper.parseCode(ServerApi.sendRegisterCode(phone)));
		assertEquals(1, JsonHelper.parseCode(ServerApi.register(phone, "bad", "pw1234", "1.0")));
		HashMap reg = JsonHelper.parseLoginResult(ServerApi.register(phone, server.smsCode(phone), "pw1234", "1.0"));
		assertEquals("0", reg.get("code"));
		assertEquals("2.0", reg.get("version"));
		assertEquals("1", JsonHelper.parseLoginResult(ServerApi.login(phone, "wrong1", "2.0")).get("code"));

		HashMap login = JsonHelper.parseLoginResult(ServerApi.login(phone, "pw1234", "2.0"));
		assertFalse(login.containsKey("version"));
		AppPrefs.saveAppInfo(activity, (String) login.get("msg"), (String) login.get("code"), (String) login.get("userId"),
				(String) login.get("loginToken"), (String) login.get("filePath"), (String) login.get("activityUrl"), (String) login.get("hasAddress"));
		assertEquals(login.get("userId"), JsonHelper.parseLoginResult(ServerApi.autoLogin(activity, "2.0")).get("userId"));
		assertEquals(1, JsonHelper.parseCode(ServerApi.updatePassword(activity, "wrong1", "pw5678")));
		assertEquals(0, JsonHelper.parseCode(ServerApi.updatePassword(activity, "pw1234", "pw5678")));
		assertEquals(0, JsonHelper.parseCode(ServerApi.logout(activity)));
		assertEquals(2, JsonHelper.parseCode(ServerApi.autoLogin(activity, "2.0")));

		assertEquals(0, JsonHelper.parseCode(ServerApi.sendForgetPwdCode(phone)));
		assertEquals(1, JsonHelper.parseCode(ServerApi.resetPassword(phone, "pw9999", "bad")));
		assertEquals(0, JsonHelper.parseCode(ServerApi.resetPassword(phone, "pw9999", server.smsCode(phone))));
		assertEquals(0, JsonHelper.parseCode(ServerApi.login(phone, "pw9999", "2.0")));
		// both servers keep one account: the password set through ServerApi logs in through ApiClient
		assertEquals("0", code(ApiClient.login(phone, "pw9999")));
	}
}
