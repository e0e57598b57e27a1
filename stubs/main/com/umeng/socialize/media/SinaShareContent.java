/* STAND-IN for Umeng's Sina Weibo share content (see UMSocialService). */
package com.umeng.socialize.media;

public class SinaShareContent extends BaseShareContent {
}
