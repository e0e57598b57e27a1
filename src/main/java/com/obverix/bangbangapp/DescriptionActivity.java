/*
 * Shows one of two static texts, chosen by the starting intent's action. "GoodsList" shows the
 * goods explanation titled "Notes". "register" shows the terms of service under a
 * registration-agreement title, with tappable links. Any other action keeps the layout's default
 * texts. DescriptionCloseListener handles taps on the back area.
 */
package com.obverix.bangbangapp;

import android.content.Intent;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.widget.LinearLayout;
import android.widget.TextView;

public class DescriptionActivity extends BaseActivity
{
	private LinearLayout titleBackLayout;
	private TextView titleText;
	private TextView explainText;
	private String action;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_description);
		initViews();
		readAction();
		setContent();
	}

	private void initViews()
	{
		titleBackLayout = (LinearLayout) findViewById(R.id.ly_title_back);
		titleText = (TextView) findViewById(R.id.tv_title_tip);
		explainText = (TextView) findViewById(R.id.tv_explain);
	}

	private void readAction(){
		Intent intent = getIntent();
		action = intent.getAction();
	}



	private void setContent()
	{
		if (action.equals("GoodsList"))
		{
			explainText.setText(R.string.goods_explain);
			titleText.setText("说明");
		} else if (action.equals("register"))
		{
			explainText.setText(R.string.terms_of_service);
			titleText.setText("注册协议");
			// LinkMovementMethod makes the link spans in the terms text respond to taps.
			explainText.setMovementMethod(LinkMovementMethod.getInstance());
		}

		titleBackLayout.setOnClickListener(new DescriptionCloseListener(this));

	}

}
