package com.fentenix.pay.api.android;

import android.app.Activity;

import com.fentenix.pay.api.android.statistics.AppInfo;
import com.fentenix.pay.transinfo.TransInfoLog;

import org.json.JSONException;

// Reports this start of the app, then follows its use until it leaves the top.
final class AppInfoThread extends Thread {
	final StatictiscManager manager;
	final AppInfo appInfo;
	final Activity context;

	AppInfoThread(StatictiscManager manager, AppInfo appInfo, Activity context) {
		this.manager = manager;
		this.appInfo = appInfo;
		this.context = context;
	}

	@Override
	public final void run() {
		try {
			StatictiscManager.postInfo(appInfo.getJSONObject(), "APPINFO");
		} catch (JSONException e) {
			TransInfoLog.log(e.toString());
		}
		StatictiscManager.startUsageTracking(manager, context);
	}
}
