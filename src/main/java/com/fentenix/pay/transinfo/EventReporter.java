/*
 * Shares one lazily built instance among all callers; each report call writes one info-level line
 * under TAG.
 */
package com.fentenix.pay.transinfo;

import android.content.Context;
import android.util.Log;

/**
 * The pay flow's events: a code (1102 request sent, 1103 failure, 1201 priced, ...) and an
 * optional detail. Each one is written to the log under the tag "EventReporter", one line
 * "code" or "code detail", where a run or a test reads them. No code names a
 * receiver for them beyond this record.
 */
public final class EventReporter {
	static final String TAG = "EventReporter";

	private static EventReporter instance;

	/**
	 * synchronized so that concurrent first calls still build a single instance, which every later
	 * call returns.
	 */
	public static synchronized EventReporter getInstance(Context context) {
		if (instance == null) {
			instance = new EventReporter();
		}
		return instance;
	}

	public void report(int event) {
		Log.i(TAG, String.valueOf(event));
	}

	public void report(int event, String detail) {
		// A null detail prints as the word null; for example, report(1103, null) logs "1103 null".
		Log.i(TAG, event + " " + detail);
	}
}
