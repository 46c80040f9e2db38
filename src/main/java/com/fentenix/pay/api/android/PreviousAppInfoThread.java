package com.fentenix.pay.api.android;

import com.fentenix.pay.api.android.statistics.AppInfo;
import com.fentenix.pay.transinfo.TransInfoLog;

import org.json.JSONException;

// Reports the previous use of the app, with the seconds it lasted.
final class PreviousAppInfoThread extends Thread {
	final StatictiscManager manager;
	final AppInfo appInfo;

	PreviousAppInfoThread(StatictiscManager manager, AppInfo appInfo) {
		this.manager = manager;
		this.appInfo = appInfo;
	}

	@Override
	public final void run() {
		try {
			StatictiscManager.postInfo(appInfo.getJSONObject(), "PREAPPINFO");
		} catch (JSONException e) {
			TransInfoLog.log(e.toString());
		}
	}
}
