/*
 * Checks the recharge-card screen. The password field rejects anything but a 14-character card,
 * and a valid card credits its amount once, with the confirming dialog emptying the field. A
 * second use of the card is refused without changing the balance, and leaving mid-recharge still
 * credits the card but shows no dialog.
 */
package com.obverix.bangbangapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import android.widget.Button;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.Robolectric;

public class WalletRechargeTest extends WalletTestBase {

	@Test
	public void cardPasswordIsCheckedCreditedOnceAndClearedByTheDialog() throws Exception {
		String phone = clientUser("abc123");
		RechargeCardActivity screen = Robolectric.buildActivity(RechargeCardActivity.class).setup().get();
		final EditText password = (EditText) screen.findViewById(R.id.et_recharge_psw);
		Button confirm = (Button) screen.findViewById(R.id.btn_confirm_recharge);
		confirm.performClick();
		assertEquals("请输入正确14位充值卡密码！", String.valueOf(password.getError()));
		password.setText("1234567");
		confirm.performClick();
		// An empty field and a 7-character one get the same error.
		assertEquals("请输入正确14位充值卡密码！", String.valueOf(password.getError()));

		String card = "10000000000001"; // seeded by the stand-in, named in the README
		password.setText(card);
		confirm.performClick();
		waitFor(() -> "元宝已充入您的账户".equals(dialogText()));
		// The balance is read straight from the server, not from the screen.
		assertEquals(100, server.balance(phone), 0.001);
		confirmDialog();
		assertEquals("", password.getText().toString());

		password.setText(card);
		confirm.performClick();
		waitFor(() -> "该卡已被使用".equals(dialogText()));
		assertEquals(100, server.balance(phone), 0.001);
		confirmDialog();

		// back while a recharge runs: the card is credited, and the closed screen shows no dialog
		password.setText(newCard(50));
		confirm.performClick();
		screen.findViewById(R.id.ly_title_back).performClick();
		waitForBackgroundWork();
		shadowOf(Looper.getMainLooper()).idle();
		// 100 from the first card plus 50 from the new one gives 150, credited even though the
		// screen had already closed.
		assertEquals(150, server.balance(phone), 0.001);
		assertNull(dialog());
	}
}
