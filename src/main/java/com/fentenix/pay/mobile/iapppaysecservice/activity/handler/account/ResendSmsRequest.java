/*
 * SMS helper for the resend dialog. Once the SMS is sent, it posts message 1, so the reset request
 * already stored on the handler is sent again at once.
 */
package com.fentenix.pay.mobile.iapppaysecservice.activity.handler.account;

import android.app.Activity;

final class ResendSmsRequest extends SmsSendHelper {
	final ResendSmsListener listener;

	ResendSmsRequest(ResendSmsListener listener, Activity activity, String phoneNumber, String smsContent) {
		super(activity, phoneNumber, smsContent);
		this.listener = listener;
	}
	
	public void onSmsSent() {
		listener.callback.form.handler.sendEmptyMessage(1);
	}
}
