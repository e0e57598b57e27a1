package com.obverix.bangbangapp.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import com.obverix.bangbangapp.R;

/**
 * The app's picture loader: shows a picture from its address in an ImageView through Universal
 * Image Loader, with the loading picture until it arrives (and when the address is empty or fails).
 */
public class ImageLoader {
	private final com.nostra13.universalimageloader.core.ImageLoader loader;

	public ImageLoader(Context context) {
		loader = com.nostra13.universalimageloader.core.ImageLoader.getInstance();
		if (!loader.isInited()) {
			loader.init(ImageLoaderConfiguration.createDefault(context.getApplicationContext()));
		}
	}

	/** cacheInMemory / cacheOnDisk: whether the picture is kept in memory / on disk for the next show. */
	public void displayImage(String url, ImageView view, boolean cacheInMemory, boolean cacheOnDisk) {
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.img_loding).showImageForEmptyUri(R.drawable.img_loding)
				.showImageOnFail(R.drawable.img_loding).cacheInMemory(cacheInMemory).cacheOnDisk(cacheOnDisk)
				.bitmapConfig(Bitmap.Config.RGB_565).build();
		loader.displayImage(url, view, options);
	}
}
