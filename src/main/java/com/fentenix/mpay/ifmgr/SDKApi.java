package com.fentenix.mpay.ifmgr;

import android.app.Activity;

import com.fentenix.pay.api.android.PayProxy;

/**
 * The game's entry to the payment SDK. init creates the one pay manager and hands it the app id;
 * startPay hands a signed pay request on to it. The game's activity reaches the same manager
 * through getPayManager to hand on onActivityResult, onCreateDialog and onKeyDown.
 */
public final class SDKApi {
	private static IPayManager payManager;

	private SDKApi() {
	}

	public static void init(Activity activity, int type, String appId) {
		payManager = new PayProxy();
		payManager.init(activity, appId, type);
	}

	public static void startPay(Activity activity, String params, IPayResultCallback callback) {
		payManager.startpay(activity, params, callback);
	}

	public static IPayManager getPayManager() {
		return payManager;
	}
}
