package com.obverix.bangbangapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.TextView;

import com.obverix.bangbangapp.utils.ApiClient;
import com.obverix.bangbangapp.utils.Models.HomePageItem;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The share page posts a share, reports it and shows the reward; a lost session asks to log in. */
public class EarnSharePageTest extends EarnTestBase {

	@Test
	public void sharesReportTheRewardAndALostSessionAsksToLogIn() throws Exception {
		HomePageItem item = new HomePageItem();
		item.id = "1";
		item.title = "邀请好友赚元宝";
		item.content = "来帮帮一起赚元宝";
		item.imageUrl = server.base + "/files/home1.png";
		item.targetUrl = server.base + "/files/home1.html";
		Intent intent = new Intent(activity, ShareActivity.class).putExtra("homePage", item);
		ShareActivity page = Robolectric.buildActivity(ShareActivity.class, intent).setup().get();
		assertEquals("邀请好友赚元宝", ((TextView) page.findViewById(R.id.tv_shareTitle)).getText().toString());

		// a WeChat share, by a user who has not shared yet: reported with its number, 5 gold credited
		logIn();
		Thread.sleep(900); // not a double tap
		page.findViewById(R.id.iv_weixin).performClick();
		waitFor(() -> "分享成功  元宝+5".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(5, server.balance(phone), 0);
		assertTrue(ApiClient.getTransactionSerial(activity, "1").contains("分享活动奖励(1)"));
		assertTrue(ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());

		// the same account logs in elsewhere: the report answers 3 and the page asks to log in again
		ApiClient.login(phone, "pw123456");
		Thread.sleep(900);
		page.findViewById(R.id.iv_weixin).performClick();
		waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
		assertEquals("异地登录", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_1btn_dialog_msg)).getText().toString());
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_1btn_dialog_comfirm).performClick();
		Intent login = shadowOf(page).getNextStartedActivity();
		assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
		assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, login.getFlags());

		// without a network a Weibo share says so and closes its "please wait"
		shadowOf((ConnectivityManager) page.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		Thread.sleep(900);
		page.findViewById(R.id.iv_weibo).performClick();
		assertEquals("网络连接失败，请检查本机网络", ShadowToast.getTextOfLatestToast());
		assertNull(dialog());
	}
}
