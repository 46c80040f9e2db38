/*
 * Process-wide holder, created lazily on the first getInstance, that keeps the current
 * PayController, its application context and a token for code with no direct reference to them.
 * attach must run before getPayController or getContext return anything but null.
 */
package com.fentenix.pay.mobile.iapppaysecservice;

import android.content.Context;

import com.fentenix.pay.mobile.iapppaysecservice.activity.PayController;

public final class PaySession {
	// 静态实例
	private static PaySession instance = null;

	// 上下文
	private PayController controller;
	private Context context;
	private String token;

	private PaySession() {

	}

	public static PaySession getInstance() {
		if (instance == null) {
			instance = new PaySession();
		}

		return instance;
	}

	public final String getToken() {
		return token;
	}

	public final void attach(PayController payController) {
		controller = payController;
		context = payController.activity.getApplicationContext();
	}

	public final void setToken(String token) {
		this.token = token;
	}

	public final PayController getPayController() {
		return controller;
	}

	public final Context getContext() {
		return context;
	}

	public static int status = 0;
}
