/*
 * STAND-IN for Umeng's WeChat share handler (see UMSocialService): register() adds WeChat, or WeChat
 * Moments after setTimelineShare(true), to the platforms.
 */
package com.umeng.socialize.weixin.controller;

import android.content.Context;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeConfig;

public class UMWXHandler {
	private final String appId;
	private final String appSecret;
	private boolean timeline;
	private boolean autoRefresh = true;

	public UMWXHandler(Context context, String appId, String appSecret) {
		this.appId = appId;
		this.appSecret = appSecret;
	}

	public void setTimelineShare(boolean timeline) {
		this.timeline = timeline;
	}

	public void setAutoRefresh(boolean autoRefresh) {
		this.autoRefresh = autoRefresh;
	}

	public void register() {
		SocializeConfig.getSocializeConfig().addPlatform(timeline ? SHARE_MEDIA.WEIXIN_CIRCLE : SHARE_MEDIA.WEIXIN);
	}
}
