/*
 * SMS helper for the first reset attempt. When the SMS has been sent, onSmsSent builds a type-1
 * ModifyPasswordRequest holding the form's new password, encrypted under the controller's random
 * key. It stores that request and a fresh ModifyPwdCallback on the form's handler, then posts
 * message 1 to send it.
 */
package com.fentenix.pay.mobile.iapppaysecservice.activity.handler.account;

import android.app.Activity;

import com.fentenix.pay.mobile.iapppaysecservice.res2jar.StringResolver;
import com.fentenix.pay.mobile.iapppaysecservice.utils.DesProxy;
import com.fentenix.pay.mobile.protocol.body.PasswordBody;
import com.fentenix.pay.mobile.protocol.request.ModifyPasswordRequest;
import com.fentenix.pay.transinfo.EventReporter;

final class ResetPasswordRequest extends SmsSendHelper {
	final ResetPasswordSubmitListener submitListener;

	ResetPasswordRequest(ResetPasswordSubmitListener submitListener, Activity activity, String phoneNumber, String smsContent) {
		super(activity, phoneNumber, smsContent);
		this.submitListener = submitListener;
	}

	public void onSmsSent() {
		EventReporter.getInstance(submitListener.form.activity.controller.activity).report(2202);
		PasswordBody requestContent = new PasswordBody();
		// This flow has no old password to send, so the body carries an encrypted empty string in
		// that field.
		requestContent.oldPassword = DesProxy.encrypt("", submitListener.form.activity.controller.randomKey);
		requestContent.newPassword = DesProxy.encrypt(submitListener.form.password, submitListener.form.activity.controller.randomKey);
		ModifyPasswordRequest req = new ModifyPasswordRequest();
		req.setBody(requestContent);
		req.setType(1);
		
		String loadMsg = StringResolver.init(submitListener.form.activity.controller.activity).getString("pay_loading_update_info");
		ModifyPwdCallback callback = new ModifyPwdCallback(submitListener.form, submitListener.form.activity.controller.activity, loadMsg);
		// Request and task must be set before message 1 is posted, because the handler reads them
		// when the message runs. Later retries and SMS resends reuse these same objects.
		submitListener.form.handler.setRequest(req);
		submitListener.form.handler.setTask(callback);
		submitListener.form.handler.sendEmptyMessage(1);
	}
}
