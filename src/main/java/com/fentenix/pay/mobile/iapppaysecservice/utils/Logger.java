/*
 * Thin wrappers for debug logging and for shortening values before they are logged.
 */
package com.fentenix.pay.mobile.iapppaysecservice.utils;

import android.util.Log;

/**
 * The pay SDK's trace log: one debug line per call, "method message", under the caller's tag.
 */
public final class Logger {

	public static void log(String tag, String method, String message) {
		Log.d(tag, method + " " + message);
	}

	// Keeps only the first length characters of a secret value, so a log line never holds it whole.
	public static String abbreviate(String text, int length) {
		if (text == null || text.length() <= length) {
			return text;
		}
		// abbreviate("abcdef", 3) gives "abc..."; null, or text of length characters or fewer,
		// comes back unchanged.
		return text.substring(0, length) + "...";
	}
}
