/*
 * Handles a reply that has no retry logic. On code 0 it stores the reply's signature and shows the
 * success view; a null reply or any other code returns to the main view.
 */
package com.fentenix.pay.mobile.iapppaysecservice.activity;

import android.app.Activity;

import com.fentenix.pay.mobile.protocol.response.BaseResponse;
import com.fentenix.pay.mobile.iapppaysecservice.progress.ProgressTask;

final class SimpleResultCallback extends ProgressTask {
	final PayController owner;
	
	SimpleResultCallback(PayController owner, Activity activity, String npMessage) {
		super(activity, npMessage);
		this.owner = owner;
	}

	@Override
	public final void onResponse(BaseResponse response2) {
		super.onResponse(response2);
		
		if (response2 != null && response2.getCode() == 0) {
			owner.resultSign = response2.signValue;
			owner.showPaySuccess();
		} else {
			owner.showMainView();
		}
	}
}
