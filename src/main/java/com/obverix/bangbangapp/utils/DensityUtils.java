package com.obverix.bangbangapp.utils;

import android.content.Context;

public class DensityUtils {
	/** dp to whole pixels at the screen's density, rounded: 120 dp at density 3 is 360 px. */
	public static int dipToPx(Context context, float dp) {
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
	}
}
