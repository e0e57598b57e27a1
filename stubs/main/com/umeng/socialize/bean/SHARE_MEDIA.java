/* STAND-IN for Umeng's share platforms (see UMSocialService). */
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
	WEIXIN, WEIXIN_CIRCLE, SINA
}
