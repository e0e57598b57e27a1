package com.obverix.bangbangapp;

import android.view.View;

import com.umeng.socialize.bean.SHARE_MEDIA;

/** The title's share icon of LowBuyActivity: posts the flash sale to WeChat through the share service. */
class LowBuyShareIconListener implements View.OnClickListener {
	final LowBuyActivity activity;

	LowBuyShareIconListener(LowBuyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.shareToWeixin();
		activity.postShare(SHARE_MEDIA.WEIXIN);
	}
}
