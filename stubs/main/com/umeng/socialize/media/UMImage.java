/* STAND-IN for Umeng's share picture (see UMSocialService): the address of the picture. */
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {
	public final String url;

	public UMImage(Context context, String url) {
		this.url = url;
	}
}
