/*
 * Sends report trace lines to Android's debug log under the tag "TransInfo".
 */
package com.fentenix.pay.transinfo;

import android.util.Log;

// The trace log of the statistics and transaction reports.
public final class TransInfoLog {
	static final String TAG = "TransInfo";

	public static void log(String message) {
		Log.d(TAG, message);
	}
}
