package com.fentenix.pay.api.android;

import android.app.Activity;
import android.os.Build;
import android.util.DisplayMetrics;

import com.fentenix.pay.api.android.statistics.ToolUtils;
import com.fentenix.pay.mobile.iapppaysecservice.utils.DeviceInfo;
import com.fentenix.pay.transinfo.TransInfoLog;

import codec.base64.core.Base64Codec;

import org.json.JSONException;
import org.json.JSONObject;

// Reports the phone's hardware once (message type 0); once the server took it, the flag file
// terminal_hard_flag keeps it from being sent again.
final class HardInfoThread extends Thread {
	final StatictiscManager manager;
	final Activity context;

	HardInfoThread(StatictiscManager manager, Activity context) {
		this.manager = manager;
		this.context = context;
	}

	@Override
	public final void run() {
		try {
			DisplayMetrics dm = context.getResources().getDisplayMetrics();
			JSONObject json = new JSONObject();
			json.put("msgtype", 0);
			json.put("terminalid", DeviceInfo.getDeviceId(context));
			json.putOpt("imsi", DeviceInfo.getImsi(context));
			json.putOpt("macaddress", DeviceInfo.getMacAddress(context));
			json.put("brand", Build.BRAND);
			json.put("model", Build.MODEL);
			json.put("osversion", Build.VERSION.RELEASE);
			json.put("screen", dm.widthPixels + "*" + dm.heightPixels);
			if (StatictiscManager.postInfo(json, "TERMINAL4HARD") == 200) {
				ToolUtils.writeFile(Base64Codec.encode("terminal_hard_flag"), "terminal_hard_flag", context);
			}
		} catch (JSONException e) {
			TransInfoLog.log(e.toString());
		}
	}
}
