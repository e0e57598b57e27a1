/* STAND-IN for Umeng's WeChat Moments share content (see UMSocialService). */
package com.umeng.socialize.weixin.media;

import com.umeng.socialize.media.BaseShareContent;

public class CircleShareContent extends BaseShareContent {
}
