package com.fentenix.pay.mobile.iapppaysecservice.activity.handler.account;

import android.app.Activity;

import com.fentenix.pay.mobile.iapppaysecservice.res2jar.StringResolver;
import com.fentenix.pay.mobile.iapppaysecservice.utils.DesProxy;
import com.fentenix.pay.mobile.protocol.body.PasswordBody;
import com.fentenix.pay.mobile.protocol.request.ModifyPasswordRequest;
import com.fentenix.pay.transinfo.EventReporter;

final class ResetPasswordRequest extends SmsSendHelper {
	final SubmitClickListener2 submitListener;

	ResetPasswordRequest(SubmitClickListener2 submitListener, Activity activity, String url, String context) {
		super(activity, url, context);
		this.submitListener = submitListener;
	}

	public void onSmsSent() {
		EventReporter.getInstance(submitListener.form.activity.context.activity).report(2202);
		PasswordBody requestContent = new PasswordBody();
		requestContent.oldPassword = DesProxy.encrypt("", submitListener.form.activity.context.desKey);
		requestContent.newPassword = DesProxy.encrypt(submitListener.form.password, submitListener.form.activity.context.desKey);
		ModifyPasswordRequest req = new ModifyPasswordRequest();
		req.setBody(requestContent);
		req.setType(1);
		
		String loadMsg = StringResolver.init(submitListener.form.activity.context.activity).getString("pay_loading_update_info", new Object[0]);
		ModifyPwdCallback callback = new ModifyPwdCallback(submitListener.form, submitListener.form.activity.context.activity, loadMsg);
		submitListener.form.handler.setRequest(req);
		submitListener.form.handler.setProgressTask(callback);
		submitListener.form.handler.sendEmptyMessage(1);
	}
}
