package com.fentenix.pay.api.android;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.fentenix.pay.mobile.iapppaysecservice.utils.AmountFormat;

// Notes the app's last moment in use ("end_time" of the app_flag prefs) every few seconds while it
// is on top; the next init reports the use from its start to that moment.
final class UsageTrackThread extends Thread {
	static final long INTERVAL_MS = 5000;

	final StatictiscManager manager;
	final Activity context;

	UsageTrackThread(StatictiscManager manager, Activity context) {
		this.manager = manager;
		this.context = context;
	}

	@Override
	public final void run() {
		SharedPreferences prefs = context.getSharedPreferences("app_flag", Context.MODE_PRIVATE);
		while (StatictiscManager.isAppOnTop(context)) {
			prefs.edit().putString("end_time", AmountFormat.nowTimestamp()).commit();
			try {
				Thread.sleep(INTERVAL_MS);
			} catch (InterruptedException e) {
				return;
			}
		}
	}
}
