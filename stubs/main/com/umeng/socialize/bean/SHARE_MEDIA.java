/* STAND-IN for Umeng's share platforms (bean.p_2 in the app; see UMSocialService). */
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
	WEIXIN, WEIXIN_CIRCLE, SINA
}
