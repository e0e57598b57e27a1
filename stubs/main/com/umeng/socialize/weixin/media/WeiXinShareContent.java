/* STAND-IN for Umeng's WeChat share content (see UMSocialService). */
package com.umeng.socialize.weixin.media;

import com.umeng.socialize.media.BaseShareContent;

public class WeiXinShareContent extends BaseShareContent {
}
