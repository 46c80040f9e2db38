/*
 * Converts dp to pixels: 3dp at density 1.5 gives 4.5, plus 0.5, truncated to 5.
 */
package com.fentenix.pay.mobile.iapppaysecservice.utils;

import android.content.Context;

public final class DensityUtils {

	// Rounded to the nearest pixel.
	public static int dpToPx(float dp, Context context) {
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
	}
}
