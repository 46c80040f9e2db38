/*
 * Routes the server's reply to the charge plug-in's order; only code 0 goes on to onOrdered.
 */
package com.fentenix.pay.mobile.iapppaysecservice.payplugin.charge;

import android.app.Activity;

import com.fentenix.pay.mobile.iapppaysecservice.progress.ProgressTask;
import com.fentenix.pay.mobile.protocol.response.BaseResponse;

/** The server's reply to the charge plug-in's order; other codes end the pay's attempt here. */
final class PluginOrderCallback extends ProgressTask {
	final ChargePluginHandler owner;

	PluginOrderCallback(ChargePluginHandler owner, Activity activity, String message) {
		super(activity, message);
		this.owner = owner;
	}

	@Override
	public final void onResponse(BaseResponse response) {
		// The base task handles every reply first.
		super.onResponse(response);
		if (response.getCode() == 0) {
			owner.onOrdered();
		}
	}
}
