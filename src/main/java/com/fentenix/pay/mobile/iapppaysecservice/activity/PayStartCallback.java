/*
 * Handles the start reply once the loading dialog's base handling is done. A zero code leads to a
 * remote pricing request with the flag true; any nonzero code ends the controller with result
 * 1002.
 */
package com.fentenix.pay.mobile.iapppaysecservice.activity;

import android.app.Activity;

import com.fentenix.pay.mobile.protocol.response.BaseResponse;
import com.fentenix.pay.mobile.iapppaysecservice.StartTask.LoadingDialog;

final class PayStartCallback extends LoadingDialog {
	final PayController owner;

	PayStartCallback(PayController owner, Activity activity, String message) {
		super(activity, message);
		this.owner = owner;
	}

	@Override
	public final void onResponse(BaseResponse response) {
		super.onResponse(response);
		if (response.getCode() == 0) {
			owner.requestRemotePricing(true);
		} else {
			owner.finishWithResult(1002);
		}
	}
}
