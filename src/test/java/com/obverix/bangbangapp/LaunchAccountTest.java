/*
 * Checks the account screens end to end against the shared test server: phone login with field
 * checks and bad answers, WeChat login through WXEntryActivity callbacks, registration with an SMS
 * code, password reset, and settings with password change and logout. The static login helper
 * fills both fields, taps the button and returns once the button is enabled again; LaunchMainTest
 * reuses it. Users come from signUp, so each test works with a new phone number. The server's
 * smsCode gives back the code it sent.
 */
package com.obverix.bangbangapp;

import static org.junit.Assert.*;
import static com.obverix.bangbangapp.utils.ApiTestBase.newPhone;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.Button;

import com.obverix.bangbangapp.utils.ApiClient;
import com.obverix.bangbangapp.utils.AppPrefs;
import com.obverix.bangbangapp.utils.AppUtil;
import com.obverix.bangbangapp.utils.LoginPrefs;
import com.obverix.bangbangapp.utils.ResponseParser;
import com.obverix.bangbangapp.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

public class LaunchAccountTest extends LaunchTestBase {

	/** Logs in through LoginActivity; returns the screen after the answer came. */
	static LoginActivity login(String phone, String password) throws Exception {
		LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
		type(a, R.id.et_phone_no, phone);
		type(a, R.id.et_psw, password);
		View button = a.findViewById(R.id.btn_login);
		button.performClick();
		// Returns once the button is enabled again, which follows the login task's answer, so
		// toasts and started activities can be read on return.
		waitFor(button::isEnabled);
		return a;
	}

	@Test
	public void phoneLogin() throws Exception {
		String phone = signUp("abc123");
		// Each bad input is caught on the screen as an EditText error: an empty or short phone
		// number, a password under 6 characters, and a password with a character that is neither a
		// letter nor a digit.
		assertEquals("手机号码不可为空", error(login("", "abc123"), R.id.et_phone_no).toString());
		assertEquals("请输入正确手机号码", error(login("1380", "abc123"), R.id.et_phone_no).toString());
		assertEquals("密码长度6-16位", error(login(phone, "abc"), R.id.et_psw).toString());
		assertEquals("密码只能是字母或数字", error(login(phone, "abc_123"), R.id.et_psw).toString());

		// A wrong password gives only the server's error toast and starts no screen.
		LoginActivity wrong = login(phone, "abc999");
		assertEquals("用户名或密码错误", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(wrong).getNextStartedActivity());
		// an answer without Code (an error page) leaves the screen as it was
		wrong.new LoginTask().handleLoginResult("<html>502 Bad Gateway</html>");
		assertTrue(wrong.findViewById(R.id.btn_login).isEnabled());
		assertNull(shadowOf(wrong).getNextStartedActivity());

		LoginActivity ok = login(phone, "abc123");
		assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
		started(ok, MainActivity.class);
		assertFinishing(ok);
		// A good login stores the phone number and a non-empty token in LoginPrefs.
		assertEquals(phone, LoginPrefs.getPreference(ok, "phone"));
		assertFalse(LoginPrefs.getLoginToken(ok).isEmpty());

		// the main screen fetches the exchange server's session: its image path and activity address
		Robolectric.buildActivity(MainActivity.class).setup();
		// Building MainActivity starts its session fetch. The wait polls until the file path is
		// stored, and that path must be server.base plus /files.
		waitFor(() -> !AppPrefs.getAppInfo(ok, "filePath").isEmpty());
		assertEquals(server.base + "/files", AppPrefs.getAppInfo(ok, "filePath"));
		// the log holds neither the password hash nor the login token
		for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
			// Every log line, not just the latest, is checked for the MD5 of the password and for
			// the token.
			assertFalse(item.msg, item.msg.contains(AppUtil.md5("abc123")) || item.msg.contains(LoginPrefs.getLoginToken(ok)));
		}
	}

	@Test
	public void wechatLogin() throws Exception {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		login.findViewById(R.id.ll_wechart).performClick();
		// No WeChat app is present under Robolectric, so the tap only shows this toast.
		assertEquals("您还未安装微信", ShadowToast.getTextOfLatestToast());
		// a refused authorization says so and closes the screen
		WXEntryActivity refused = Robolectric.buildActivity(WXEntryActivity.class).setup().get();
		SendAuth.Resp denied = new SendAuth.Resp();
		// A denied authorization code makes the screen toast a failure and finish.
		denied.errCode = BaseResp.ErrCode.ERR_AUTH_DENIED;
		refused.onResp(denied);
		assertEquals("请求失败", ShadowToast.getTextOfLatestToast());
		assertFinishing(refused);

		WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class).setup().get();
		SendAuth.Resp auth = new SendAuth.Resp();
		// A response with a code and the default error code counts as a grant. The screen trades
		// the code with the server in the background, hence the wait for the success toast.
		auth.code = "wx-code-1";
		entry.onResp(auth);
		waitFor(() -> "登录成功".equals(ShadowToast.getTextOfLatestToast()));
		Intent main = started(entry, MainActivity.class);
		// The main screen starts with FLAG_ACTIVITY_CLEAR_TASK, so the screens before it are
		// dropped.
		assertTrue((main.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
		String token = LoginPrefs.getLoginToken(entry);
		assertTrue(token.startsWith("t"));

		// the same WeChat account signs in again as the same user
		String userId = LoginPrefs.getPreference(entry, "UserId");
		// Signing in again with the same code yields a new token, which the wait detects, but the
		// same UserId.
		WXEntryActivity again = Robolectric.buildActivity(WXEntryActivity.class).setup().get();
		again.onResp(auth);
		waitFor(() -> !token.equals(LoginPrefs.getLoginToken(again)));
		assertEquals(userId, LoginPrefs.getPreference(again, "UserId"));
	}

	@Test
	public void registerWithSmsCode() throws Exception {
		String phone = newPhone();
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		login.findViewById(R.id.btn_to_regist).performClick();
		RegisterActivity a = Robolectric.buildActivity(RegisterActivity.class, started(login, RegisterActivity.class)).setup().get();
		a.findViewById(R.id.tv_register_agreement).performClick();
		// The agreement link opens DescriptionActivity with the action register.
		assertEquals("register", started(a, DescriptionActivity.class).getAction());

		type(a, R.id.et_regist_phone, phone);
		assertEquals("请求成功，稍后短信将发送至手机", clickForToast(a, R.id.btn_register_code));
		Button codeButton = (Button) a.findViewById(R.id.btn_register_code);
		// After the request the code button disables itself and shows a countdown label ending in
		// 秒后重新获取.
		assertFalse(codeButton.isEnabled());
		assertTrue(codeButton.getText().toString().endsWith("秒后重新获取"));
		String sms = server.smsCode(phone);

		// The code typed here is certain to differ from the one sent: 111111 if the server sent
		// 000000, otherwise 000000.
		type(a, R.id.et_regist_auth_code, sms.equals("000000") ? "111111" : "000000");
		type(a, R.id.et_regist_new_psw, "abc123");
		type(a, R.id.et_regist_confirm_psw, "abc124");
		a.findViewById(R.id.btn_regist).performClick();
		// A mismatched confirmation is rejected on the screen before any request goes out.
		assertEquals("两次密码不一致", error(a, R.id.et_regist_confirm_psw).toString());
		type(a, R.id.et_regist_confirm_psw, "abc123");
		// Only once the passwords match does the request go out, and the server then rejects the
		// wrong code.
		assertEquals("验证码不正确", clickForToast(a, R.id.btn_regist));

		type(a, R.id.et_regist_auth_code, sms);
		assertEquals("注册成功", clickForToast(a, R.id.btn_regist));
		started(a, MainActivity.class);
		// The new account can log in with the password it registered.
		started(login(phone, "abc123"), MainActivity.class);
	}

	@Test
	public void forgotPasswordResets() throws Exception {
		String phone = signUp("abc123");
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		login.findViewById(R.id.tv_to_forget_psw).performClick();
		ForgetPswActivity a = Robolectric.buildActivity(ForgetPswActivity.class, started(login, ForgetPswActivity.class)).setup().get();
		type(a, R.id.et_forget_phone_no, phone);
		assertEquals("请求成功，稍后短信将发送至手机", clickForToast(a, R.id.btn_get_auth_code));
		type(a, R.id.et_forget_auth_code, server.smsCode(phone));
		type(a, R.id.et_forget_new_psw, "new123");
		type(a, R.id.et_forget_confirm_psw, "new123");
		assertEquals("密码修改成功", clickForToast(a, R.id.btn_forget_confirm));
		assertFinishing(a);
		// After the reset, the old password is refused and the new one logs in.
		login(phone, "abc123");
		assertEquals("用户名或密码错误", ShadowToast.getTextOfLatestToast());
		started(login(phone, "new123"), MainActivity.class);
	}

	@Test
	public void settingsRowsAndLogout() throws Exception {
		String phone = signUp("abc123");
		started(login(phone, "abc123"), MainActivity.class);
		SettingActivity s = Robolectric.buildActivity(SettingActivity.class).setup().get();
		s.findViewById(R.id.ly_change_psw).performClick();
		started(s, ChangePswActivity.class);
		s.findViewById(R.id.ly_help_center).performClick();
		started(s, HelpCenterActivity.class);
		s.findViewById(R.id.ly_about_us).performClick();
		// Each settings row starts its own screen; about opens ExplainActivity with the action
		// about.
		assertEquals("about", started(s, ExplainActivity.class).getAction());

		ChangePswActivity c = Robolectric.buildActivity(ChangePswActivity.class).setup().get();
		type(c, R.id.et_old_psw, "abc123");
		type(c, R.id.et_new_psw, "xyz789");
		type(c, R.id.et_confirm_psw, "xyz780");
		c.findViewById(R.id.btn_confirm_change).performClick();
		assertEquals("两次密码不一致", error(c, R.id.et_confirm_psw).toString());
		type(c, R.id.et_confirm_psw, "xyz789");
		Thread.sleep(900); // past the double-tap guard
		assertEquals("修改成功", clickForToast(c, R.id.btn_confirm_change));
		assertFinishing(c);

		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// The test waits until MainActivity's session fetch has stored loginToken, so the logout
		// below runs on a full session.
		waitFor(() -> !AppPrefs.getAppInfo(s, "loginToken").isEmpty());
		String token = LoginPrefs.getLoginToken(s);
		// Logout finishes the settings screen, starts login, finishes the open main screen and
		// empties the stored token.
		s.findViewById(R.id.btn_setting_logout).performClick();
		waitFor(s::isFinishing);
		started(s, LoginActivity.class);
		assertTrue(main.isFinishing());
		assertEquals("", LoginPrefs.getLoginToken(s));
		// the server no longer takes the old login
		LoginPrefs.saveLoginSession(s, token, "", phone);
		assertEquals("2", ResponseParser.parseCode(ApiClient.checkToken(s)));
		// The changed password xyz789 is the one that now logs in.
		started(login(phone, "xyz789"), MainActivity.class);
	}
}
