/*
 * Decides whether the gap between two query replies exceeds one minute and, when it does, shows
 * the configured failure notice as a long Toast on the given activity.
 */
package com.fentenix.pay.mobile.iapppaysecservice.utils;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.Toast;

import java.util.Date;

/**
 * The time-out of a result query: a reply that comes more than TIME_OUT after the previous one
 * ends the query. The operator's notice for a failed charge (its message and where to ask),
 * when the config gives one, is shown then.
 */
public final class TimeChecker {
	static final long TIME_OUT = 60 * 1000L;

	private final Activity activity;
	private final String message;
	private final String address;

	public TimeChecker(Activity activity, String message, String address) {
		this.activity = activity;
		this.message = message;
		this.address = address;
	}

	// 1 when the time from start to end is over the time-out, else 0.
	public int check(Date start, Date end) {
		// Exactly 60000 ms still counts as in time: replies 60 s apart give 0 and replies 60.001 s
		// apart give 1. A negative gap also gives 0.
		if (end.getTime() - start.getTime() <= TIME_OUT) {
			return 0;
		}
		if (!TextUtils.isEmpty(message)) {
			// The address goes on its own line only when it is present; with no message nothing is
			// shown, even if an address is set.
			String notice = TextUtils.isEmpty(address) ? message : message + "\n" + address;
			Toast.makeText(activity, notice, Toast.LENGTH_LONG).show();
		}
		return 1;
	}
}
