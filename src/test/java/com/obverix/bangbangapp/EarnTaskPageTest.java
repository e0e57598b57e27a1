package com.obverix.bangbangapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.webkit.WebView;
import android.widget.TextView;

import com.obverix.bangbangapp.service.DownLoadService;
import com.obverix.bangbangapp.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** A share task shares and is credited once; a download task downloads, installs, opens and is credited. */
public class EarnTaskPageTest extends EarnTestBase {

	/**
	 * Builds the page through setup() with the task type and child id as extras; the tests pass
	 * "2"/"11" for the share task and "3"/"21" for the download task.
	 */
	private ActivityActivity open(String type, String id) {
		Intent intent = new Intent(activity, ActivityActivity.class).putExtra("TaskType", type).putExtra("ChildId", id);
		return Robolectric.buildActivity(ActivityActivity.class, intent).setup().get();
	}

	@Test
	public void shareTaskSharesAndIsCreditedOnce() throws Exception {
		logIn();
		ActivityActivity page = open("2", "11");
		TextView title = page.findViewById(R.id.tv_title_tip);
		waitFor(() -> "分享赚元宝".equals(title.getText().toString()));
		assertEquals(server.base + "/files/share11.html", shadowOf((WebView) page.findViewById(R.id.wv_help)).getLastLoadedUrl());

		share(page);
		waitFor(() -> server.balance(phone) == 5.0 && "成功".equals(ShadowToast.getTextOfLatestToast()));

		// WeChat's answer reports the share the page made: credited once only
		ShadowToast.reset();
		// A bare SendMessageToWX.Resp plays WeChat's reply. The page's share already earned 5, so
		// the report must toast "该任务已完成" and leave the balance at 5.0.
		Robolectric.buildActivity(WXEntryActivity.class).setup().get().onResp(new SendMessageToWX.Resp());
		// The toast count restarts at the reset above, so two toasts means the reply's report has
		// answered.
		waitFor(() -> ShadowToast.shownToastCount() == 2);
		assertEquals("该任务已完成", ShadowToast.getTextOfLatestToast());
		assertEquals(5.0, server.balance(phone), 0);

		// a phone link of the page calls the number
		WebView web = page.findViewById(R.id.wv_help);
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "tel:4008001234");
		Intent call = shadowOf(page).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL + " tel://4008001234", call.getAction() + " " + call.getDataString());
	}

	private static void share(ActivityActivity page) throws InterruptedException {
		Thread.sleep(900); // a tap of its own, not a double tap
		page.findViewById(R.id.ib_zhuangfa).performClick();
		// Item 0 is the first share target in the dialog that the forward button opens.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
	}

	@Test
	public void downloadTaskInstallsOpensAndIsCredited() throws Exception {
		logIn();
		ActivityActivity page = open("3", "21");
		WebView web = page.findViewById(R.id.wv_help);
		// The page is usable once "myObj" is registered; its URL then carries the task id and the
		// trimmed channel string.
		waitFor(() -> shadowOf(web).getJavascriptInterface("myObj") != null);
		assertEquals(server.base + "/files/partner.html?task=21&adid=" + page.getString(R.string.channel).trim(), shadowOf(web).getLastLoadedUrl());

		// the page's download button
		((ActivityActivity.JsBridge) shadowOf(web).getJavascriptInterface("myObj")).fun1FromAndroid("");
		Intent start = shadowOf(page).getNextStartedService();
		assertEquals(DownLoadService.class.getName(), start.getComponent().getClassName());
		// Robolectric does not run started services on its own, so the service is created and
		// given startId 1 here.
		Robolectric.buildService(DownLoadService.class, start).create().startCommand(0, 1);
		Application app = RuntimeEnvironment.getApplication();
		// A one-element array lets the lambda hand the intent it found back to the test.
		Intent[] install = new Intent[1];
		waitFor(() -> (install[0] = shadowOf(app).getNextStartedActivity()) != null);
		assertEquals(Intent.ACTION_VIEW, install[0].getAction());
		assertEquals("application/vnd.android.package-archive", install[0].getType());
		assertEquals("content://com.obverix.bangbangapp.fileprovider/download/com.example.partnerapp.apk", install[0].getData().toString());
		File apk = new File(DownLoadService.downloadDir(app), "com.example.partnerapp.apk");
		assertEquals("stand-in download /files/partner.apk", new String(Files.readAllBytes(apk.toPath()), "UTF-8"));

		// the system installs the package: it is opened and the download completed once
		String pkg = "com.example.partnerapp";
		PackageInfo info = new PackageInfo();
		info.packageName = pkg;
		// The package and its MAIN/LAUNCHER filter must exist before the broadcast so that the
		// page can resolve a launch intent for it.
		shadowOf(app.getPackageManager()).installPackage(info);
		ComponentName launcher = new ComponentName(pkg, pkg + ".Main");
		IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
		filter.addCategory(Intent.CATEGORY_LAUNCHER);
		shadowOf(app.getPackageManager()).addActivityIfNotPresent(launcher);
		shadowOf(app.getPackageManager()).addIntentFilterForActivity(launcher, filter);
		app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + pkg)));
		waitFor(() -> server.balance(phone) == 10.0);
		assertEquals(launcher, shadowOf(app).getNextStartedActivity().getComponent());

		// now installed: the page says so and starts no download
		((ActivityActivity.JsBridge) shadowOf(web).getJavascriptInterface("myObj")).fun1FromAndroid("");
		assertEquals("您已经安装了该应用", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(page).getNextStartedService());
	}
}
