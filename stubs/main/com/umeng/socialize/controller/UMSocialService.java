/*
 * STAND-IN for Umeng's social share service (com.umeng.socialize, not served). It is no copy of it and
 * shares nowhere: it keeps the content and settings the app gives it, and posting a share reports
 * onStart at once, then onComplete(platform, 200, entity) on the main thread.
 *
 * The app's one-letter calls map to these readable names:
 *   controller.a_2.a(descriptor)          -> UMServiceFactory.getUMSocialService(descriptor)
 *   service.a(content)                    -> UMSocialService.setShareMedia(content)
 *   service.a(ctx, platform, listener)    -> UMSocialService.postShare(ctx, platform, listener)
 *   service.b(ctx, platform, listener)    -> UMSocialService.directShare(ctx, platform, listener)
 *   service.c()                           -> UMSocialService.getConfig()
 *   config.p()                            -> SocializeConfig.closeToast()
 *   config.a(ssoHandler)                  -> SocializeConfig.setSsoHandler(ssoHandler)
 *   config.a(requestCode)                 -> SocializeConfig.getSsoHandler(requestCode)
 *   ee.e_2, callback.ActivityResultHandler -> sso.UMSsoHandler; h.a(req, res, data) -> h.onActivityResult(req, res, data)
 *   sso.i_2                               -> sso.SinaSsoHandler
 *   eh.a_2, weixin.UMWXHandler, share.WxShareConfig -> weixin.controller.UMWXHandler:
 *                                            i() -> register(), a(b) -> setAutoRefresh(b), d(b) -> setTimelineShare(b)
 *   bean.p_2                              -> bean.SHARE_MEDIA
 *   content.d(s) / a(s) / b(s) / a(image) -> setShareContent(s) / setTitle(s) / setTargetUrl(s) / setShareImage(image)
 *   utils.i_2.a(tag, msg)                 -> utils.Log.d(tag, msg)
 */
package com.umeng.socialize.controller;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeConfig;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.media.BaseShareContent;

public class UMSocialService {
	private final String descriptor;
	private BaseShareContent shareMedia;

	UMSocialService(String descriptor) {
		this.descriptor = descriptor;
	}

	/** The content the next share posts. */
	public void setShareMedia(BaseShareContent media) {
		shareMedia = media;
	}

	public SocializeConfig getConfig() {
		return SocializeConfig.getSocializeConfig();
	}

	/** Posts the content set to platform: onStart now, onComplete(platform, 200, entity) on the main thread. */
	public void postShare(Context context, final SHARE_MEDIA platform, final SocializeListeners.SnsPostListener listener) {
		final SocializeEntity entity = new SocializeEntity(descriptor, platform, shareMedia);
		if (listener == null) {
			return;
		}
		listener.onStart();
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				listener.onComplete(platform, 200, entity);
			}
		});
	}

	/** Shares without the share board; in this stand-in the same as postShare. */
	public void directShare(Context context, SHARE_MEDIA platform, SocializeListeners.SnsPostListener listener) {
		postShare(context, platform, listener);
	}
}
