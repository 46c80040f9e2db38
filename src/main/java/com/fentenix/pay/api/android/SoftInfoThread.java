package com.fentenix.pay.api.android;

import android.app.Activity;
import android.content.pm.PackageInfo;

import com.fentenix.pay.api.android.statistics.ToolUtils;
import com.fentenix.pay.mobile.iapppaysecservice.utils.AmountFormat;
import com.fentenix.pay.mobile.iapppaysecservice.utils.DeviceInfo;
import com.fentenix.pay.transinfo.TransInfoLog;

import codec.base64.core.Base64Codec;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

// Reports the apps installed on the phone (message type 1, gzipped) at most once a week: once the
// server took them, the flag file terminal_soft_flag holds the time they were sent.
final class SoftInfoThread extends Thread {
	final StatictiscManager manager;
	final Activity context;

	SoftInfoThread(StatictiscManager manager, Activity context) {
		this.manager = manager;
		this.context = context;
	}

	@Override
	public final void run() {
		try {
			JSONArray apps = new JSONArray();
			for (PackageInfo info : context.getPackageManager().getInstalledPackages(0)) {
				JSONObject app = new JSONObject();
				app.put("packagename", info.packageName);
				app.putOpt("versionname", info.versionName);
				apps.put(app);
			}
			JSONObject json = new JSONObject();
			json.put("msgtype", 1);
			json.put("terminalid", DeviceInfo.getDeviceId(context));
			json.put("applist", apps);
			if (manager.postGzipped(json, "TERMINAL4SOFT") == 200) {
				ToolUtils.writeFile(Base64Codec.encode(AmountFormat.nowTimestamp()), "terminal_soft_flag", context);
			}
		} catch (JSONException e) {
			TransInfoLog.log(e.toString());
		}
	}
}
