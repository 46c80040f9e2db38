/*
 * Gates the payment SDK on an init check and, when init succeeds, starts background device and app
 * statistics reporting. init records its outcome in the static CALL_FLAG: 0 means init never ran,
 * 1 means the wares id was empty, and 2 means it was accepted. PayProxy.onCreate reads CALL_FLAG
 * before any payment may start. An accepted id starts a StatisticsThread, which calls
 * statictiscManager off the caller's thread. There, three stored preference switches, each
 * defaulting to "true", decide which StatictiscManager reports are sent.
 */
package com.fentenix.pay.api.android;

import android.app.Activity;
import android.text.TextUtils;

import com.fentenix.pay.mobile.iapppaysecservice.res2jar.StringResolver;
import com.fentenix.pay.mobile.iapppaysecservice.ui.DialogBuilder;
import com.fentenix.pay.mobile.iapppaysecservice.utils.Logger;
import com.fentenix.pay.mobile.iapppaysecservice.utils.PrefStore;

public class PayConnect {

	private static PayConnect instance = null;

	Activity activity;

	public static int CALL_FLAG = 0;

	private PayConnect(Activity activity) {
		this.activity = activity;
	}

	/**
	 * Builds a fresh PayConnect on every call and replaces the stored instance, so the returned
	 * object always wraps the activity passed in.
	 */
	public static synchronized PayConnect getInstance(Activity activity) {
		instance = new PayConnect(activity);
		return instance;
	}

	public void init(String waresId) {
		if (TextUtils.isEmpty(waresId)) {
			// Flag 1 makes PayProxy.onCreate show the wares-id error instead of the generic init
			// error.
			CALL_FLAG = 1;
			DialogBuilder builder = new DialogBuilder(activity);
			StringResolver.init(activity);
			builder.setMessage(
					StringResolver.getString("pay_warsid_error")).setNotCancelable()
					.setOnConfirmListener(new PayConnectDismissListener(this)).show();
		} else {
			CALL_FLAG = 2;
			Logger.log("PayConnect", "init()", "");
			// 统计初始化
			StatisticsThread sThread = new StatisticsThread(this,
					waresId);
			sThread.start();
		}
	}

	/**
	 * Runs on the StatisticsThread. A stored switch value other than "true" in any letter case,
	 * such as "false" or "no", turns that report off.
	 */
	public void statictiscManager(String waresId) {
		PrefStore prefStore = new PrefStore(activity);
		boolean hardInfoSwitch = "true".equalsIgnoreCase(prefStore.getString(
				"terminal_hard_info_switch", "true"));
		boolean softInfoSwitch = "true".equalsIgnoreCase(prefStore.getString(
				"terminal_soft_info_switch", "true"));
		boolean appInfoSwitch = "true".equalsIgnoreCase(prefStore.getString(
				"app_info_switch", "true"));

		StatictiscManager staticManager = new StatictiscManager();
		if (hardInfoSwitch) {
			// 上传手机硬件信息
			staticManager.reportHardInfo(activity);
		}
		if (softInfoSwitch) {
			// 上传手机软件信息
			staticManager.reportSoftInfo(activity);
		}
		if (appInfoSwitch) {
			// 上传合作商应用信息
			staticManager.reportAppInfo(waresId, activity);
		}
	}
}
