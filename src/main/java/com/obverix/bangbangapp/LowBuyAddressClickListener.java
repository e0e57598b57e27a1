package com.obverix.bangbangapp;

import android.content.Intent;
import android.view.View;

/** The buy button of LowBuyActivity: opens the address choice for this promotion and commodity. */
class LowBuyAddressClickListener implements View.OnClickListener {
	final LowBuyActivity activity;

	LowBuyAddressClickListener(LowBuyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, ChooseAddressActivity.class);
		intent.putExtra("PromotionsId", activity.promotionsId);
		intent.putExtra("CommodityId", activity.commodityId);
		activity.startActivity(intent);
	}
}
