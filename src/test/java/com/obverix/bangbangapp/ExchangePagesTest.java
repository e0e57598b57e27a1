/*
 * Opens the static text pages and the help centre with a chosen intent action and checks what each
 * shows. ExplainActivity takes its title and web address from the action, and DescriptionActivity
 * its title and string resource. Each table row pairs an action with what it should produce. The
 * help centre test walks a link, the browser buttons and the back key.
 */
package com.obverix.bangbangapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

public class ExchangePagesTest extends ExchangeTestBase {

	static String title(Activity page) {
		return ((TextView) page.findViewById(R.id.tv_title_tip)).getText().toString();
	}

	static <T extends Activity> T open(Class<T> page, String action) {
		return Robolectric.buildActivity(page, new Intent(action)).setup().get();
	}

	static String loaded(Activity page, int id) {
		return shadowOf((WebView) page.findViewById(id)).getLastLoadedUrl();
	}

	@Test
	public void explainAndDescriptionShowTheirPageAndCloseWithBack() {
		// Each row holds the intent action, the expected title and the end of the loaded address.
		// Only the path is compared, not the host.
		String[][] explain = { { "register", "注册协议", "/about/protocol.html" }, { "about", "关于我们", "/about/index.html" },
				{ "DESCRIPTION", "说明", "/about/privacy.html" } };
		for (String[] each : explain) {
			ExplainActivity page = open(ExplainActivity.class, each[0]);
			assertEquals(each[1], title(page));
			assertTrue(loaded(page, R.id.wv_ex).endsWith(each[2]));
		}
		String[][] description = { { "GoodsList", "说明", "goods_explain" }, { "register", "注册协议", "terms_of_service" } };
		for (String[] each : description) {
			DescriptionActivity page = open(DescriptionActivity.class, each[0]);
			assertEquals(each[1], title(page));
			// The string is looked up by name at run time. An unknown name gives id 0, and
			// getString then throws, failing the test.
			int text = RuntimeEnvironment.getApplication().getResources().getIdentifier(each[2], "string", page.getPackageName());
			assertEquals(page.getString(text), ((TextView) page.findViewById(R.id.tv_explain)).getText().toString());
		}
		// the title's back closes each page
		for (Activity page : new Activity[] { open(ExplainActivity.class, "about"), open(DescriptionActivity.class, "register") }) {
			page.findViewById(R.id.ly_title_back).performClick();
			assertTrue(page.isFinishing());
		}
	}

	@Test
	@Config(shadows = BrowserWebView.class)
	public void helpCenterWalksItsPagesThenBackCloses() {
		HelpCenterActivity help = Robolectric.buildActivity(HelpCenterActivity.class).setup().get();
		WebView web = (WebView) help.findViewById(R.id.wv_help);
		assertEquals("帮助中心", title(help));
		assertEquals("https://www.help.example/help/index.html", web.getUrl());
		// a link opens in the page itself
		assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://www.help.example/help/faq.html"));
		assertEquals("https://www.help.example/help/faq.html", web.getUrl());
		help.findViewById(R.id.ibtn_browser_back).performClick();
		assertEquals("https://www.help.example/help/index.html", web.getUrl());
		help.findViewById(R.id.ibtn_browser_forward).performClick();
		assertEquals("https://www.help.example/help/faq.html", web.getUrl());
		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		// While history remains, back is consumed and goes back one page. The next back, at the
		// first page, closes the screen.
		assertTrue(help.onKeyDown(KeyEvent.KEYCODE_BACK, back));
		assertEquals("https://www.help.example/help/index.html", web.getUrl());
		help.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		assertTrue(help.isFinishing());
	}
}
