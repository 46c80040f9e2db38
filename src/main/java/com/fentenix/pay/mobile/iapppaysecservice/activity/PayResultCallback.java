/*
 * Handles a pay reply after the loading dialog's own handling has run. Code 0 asks the controller
 * for remote pricing with the flag true; any other code finishes the controller with result 1002.
 */
package com.fentenix.pay.mobile.iapppaysecservice.activity;

import android.app.Activity;

import com.fentenix.pay.mobile.protocol.response.BaseResponse;
import com.fentenix.pay.mobile.iapppaysecservice.StartTask.LoadingDialog;

final class PayResultCallback extends LoadingDialog {
	final PayController owner;

	PayResultCallback(PayController owner, Activity activity, String message) {
		super(activity, message);
		this.owner = owner;
	}

	@Override
	public final void onResponse(BaseResponse payresponse) {
		super.onResponse(payresponse);
		if (payresponse.getCode() == 0) {
			owner.requestRemotePricing(true);
		} else {
			owner.finishWithResult(1002);
		}
	}
}
