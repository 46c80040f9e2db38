/*
 * Routes the server's reply to a top-up request back to its AlipayCharge; only a reply with code 0
 * continues.
 */
package com.fentenix.pay.mobile.iapppaysecservice.payplugin.alipay;

import android.app.Activity;

import com.fentenix.pay.mobile.iapppaysecservice.progress.ProgressTask;
import com.fentenix.pay.mobile.protocol.response.BaseResponse;
import com.fentenix.pay.mobile.protocol.response.ChargeResponse;

/** The server's reply to a top-up made for the Alipay app; other codes end the top-up here. */
final class AlipayChargeCallback extends ProgressTask {
	final AlipayCharge owner;

	AlipayChargeCallback(AlipayCharge owner, Activity activity, String message) {
		super(activity, message);
		this.owner = owner;
	}

	@Override
	public final void onResponse(BaseResponse response) {
		// The base task handles every reply first, whatever its code.
		super.onResponse(response);
		// The cast holds because this callback is only sent with a ChargeRequest.
		if (response.getCode() == 0) {
			owner.onCharge((ChargeResponse) response);
		}
	}
}
