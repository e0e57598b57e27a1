package com.obverix.bangbangapp.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.math.BigDecimal;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;

/** Small helpers shared by the screens and the API classes. */
public class AppUtil {

	private static long lastClickTime;

	/** Lowercase hex MD5 of the text's UTF-8 bytes. */
	public static String md5(String text) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(String.valueOf(text).getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder();
			for (byte b : digest) {
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	/** True when the text is non-empty and holds only ASCII letters and digits. */
	public static boolean isAlphanumeric(String text) {
		return text != null && text.matches("[A-Za-z0-9]+");
	}

	/** True when called again within 800 ms of the previous call (a repeated tap). */
	public static synchronized boolean isRapidClick() {
		long now = System.currentTimeMillis();
		boolean rapid = now - lastClickTime < 800;
		lastClickTime = now;
		return rapid;
	}

	public static boolean isAppInstalled(Context context, String packageName) {
		try {
			context.getPackageManager().getPackageInfo(packageName, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	/** Money text with two decimals and no sign, e.g. "-12.5" gives "12.50"; other text is kept. */
	public static String formatAmount(String amount) {
		try {
			return new BigDecimal(amount.trim()).abs().setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
		} catch (Exception e) {
			return amount;
		}
	}

	/** Gold as a whole number, e.g. "50.00" gives "50"; other text is kept. */
	public static String formatGold(String gold) {
		try {
			return new BigDecimal(gold.trim()).setScale(0, BigDecimal.ROUND_DOWN).toPlainString();
		} catch (Exception e) {
			return gold;
		}
	}

	/** Milliseconds since the epoch as "yyyy-MM-dd HH:mm". */
	public static String formatDate(long millis) {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(millis));
	}

	public static void loadImage(Context context, String url, ImageView view) {
		ImageLoader loader = ImageLoader.getInstance();
		if (!loader.isInited()) {
			loader.init(ImageLoaderConfiguration.createDefault(context.getApplicationContext()));
		}
		loader.displayImage(url, view);
	}

	/**
	 * The sign of a ServerApi request: MD5 of "key=value&" for each listed key in the list's order;
	 * userId and loginToken come from AppPrefs, the other values from the map ("" when absent).
	 */
	public static String buildSign(List<String> keys, Context context, Map<String, String> values) {
		StringBuilder sb = new StringBuilder();
		for (String key : keys) {
			String value = key.equals("userId") || key.equals("loginToken")
					? AppPrefs.getAppInfo(context, key) : values.get(key);
			sb.append(key).append('=').append(value == null ? "" : value).append('&');
		}
		return md5(sb.toString());
	}
}
