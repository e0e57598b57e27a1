/*
 * Displays one redemption code passed as a serialized CdKeyInfo in the "cdKey" extra: its name,
 * code, formatted exchange date and description, plus an icon and background chosen by status.
 * onCreate binds the views, reads the extra and then fills the views, in that order. The extra
 * must be present, since fillViews reads its fields directly.
 */
package com.obverix.bangbangapp;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import bg.CdKeyInfo;

public class CDKeyDetailsActivity extends BaseActivity {

	private LinearLayout titleBack;
	private TextView titleText;
	private TextView cdKeyNameText;
	private TextView cdKeyCodeText;
	private TextView cdKeyDateText;
	private TextView cdKeyDetailsText;
	private ImageView stateIcon;
	private LinearLayout detailBackground;
	private CdKeyInfo cdKey;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_cdkey_details);
		bindViews();
		readIntentData();
		fillViews();
	}

	private void bindViews() {
		titleText = (TextView) findViewById(R.id.tv_title_tip);
		titleBack = (LinearLayout) findViewById(R.id.ly_title_back);
		cdKeyNameText = (TextView) findViewById(R.id.tv_cdKey_infor_name);
		cdKeyCodeText = (TextView) findViewById(R.id.tv_cdkey_infor_cdkey);
		cdKeyDateText = (TextView) findViewById(R.id.tv_cdkey_infor_date);
		cdKeyDetailsText = (TextView) findViewById(R.id.tv_cdkey_details);
		stateIcon = (ImageView) findViewById(R.id.iv_cdKey_infor_state);
		detailBackground = (LinearLayout) findViewById(R.id.ly_cdkey_detail_bg);
	}

	private void readIntentData() {
		Intent intent = getIntent();
		cdKey = (CdKeyInfo) intent.getSerializableExtra("cdKey");
	}

	private void fillViews() {
		titleText.setText("兑换码详情");
		cdKeyNameText.setText(cdKey.serveName);
		cdKeyCodeText.setText(cdKey.exchangeCode);
		cdKeyDateText.setText(com.obverix.bangbangapp.utils.AppUtil.formatDate(cdKey.exchangeTime));
		cdKeyDetailsText.setText(cdKey.serveIntro);
		// Status 1, 2 and 3 select the unused, used and expired images; any other value keeps the
		// layout's own defaults.
		switch (cdKey.status) {
		case 1:
			stateIcon.setImageResource(R.drawable.img_cdkey_detail_unused);
			detailBackground
					.setBackgroundResource(R.drawable.img_cdkey_detail_bg_unused);
			break;
		case 2:
			stateIcon.setImageResource(R.drawable.img_cdkey_detail_used);
			detailBackground
					.setBackgroundResource(R.drawable.img_cdkey_detail_bg_used);
			break;
		case 3:
			stateIcon.setImageResource(R.drawable.img_cdkey_detail_expired);
			detailBackground
					.setBackgroundResource(R.drawable.img_cdkey_detail_bg_expired);
			break;
		default:
			break;
		}
		// The close listener is attached only after all fields have been filled.
		titleBack.setOnClickListener(new CDKeyDetailsCloseListener(this));
	}

}
