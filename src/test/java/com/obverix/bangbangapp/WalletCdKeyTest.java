/*
 * Opens CDKeyDetailsActivity with a CdKeyInfo passed as the cdKey extra. It checks that the name,
 * code, formatted date and intro fill the text views, and that status 2 picks the used state image
 * and the used background.
 */
package com.obverix.bangbangapp;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import com.obverix.bangbangapp.utils.AppUtil;

import bg.CdKeyInfo;

import org.junit.Test;
import org.robolectric.Robolectric;

public class WalletCdKeyTest extends WalletTestBase {

	private String text(CDKeyDetailsActivity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	@Test
	public void detailsShowTheCodeInItsStatesLook() {
		CdKeyInfo code = new CdKeyInfo();
		code.serveName = "视频会员月卡";
		code.exchangeCode = "A1B2C3D4E5F6";
		code.exchangeTime = 1700000000000L;
		code.serveIntro = "兑换后按说明使用";
		// Status 2 is the state checked here; the expected drawables are the used ones.
		code.status = 2;
		Intent intent = new Intent(activity, CDKeyDetailsActivity.class).putExtra("cdKey", code);
		CDKeyDetailsActivity screen = Robolectric.buildActivity(CDKeyDetailsActivity.class, intent).setup().get();
		assertEquals("视频会员月卡", text(screen, R.id.tv_cdKey_infor_name));
		assertEquals("A1B2C3D4E5F6", text(screen, R.id.tv_cdkey_infor_cdkey));
		// The date is compared with AppUtil.formatDate of the same milliseconds, so the test does
		// not depend on the format or time zone.
		assertEquals(AppUtil.formatDate(1700000000000L), text(screen, R.id.tv_cdkey_infor_date));
		assertEquals("兑换后按说明使用", text(screen, R.id.tv_cdkey_details));
		ImageView state = (ImageView) screen.findViewById(R.id.iv_cdKey_infor_state);
		assertEquals(R.drawable.img_cdkey_detail_used, shadowOf(state.getDrawable()).getCreatedFromResId());
		assertEquals(R.drawable.img_cdkey_detail_bg_used,
				shadowOf(screen.findViewById(R.id.ly_cdkey_detail_bg).getBackground()).getCreatedFromResId());
		screen.findViewById(R.id.ly_title_back).performClick();
		assertEquals(true, screen.isFinishing());
	}
}
