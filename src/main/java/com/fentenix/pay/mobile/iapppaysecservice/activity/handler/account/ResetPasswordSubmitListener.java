/*
 * Submits the reset-password form. When the new password passes validation, the keyboard is
 * hidden, the trimmed password is stored on the form, and a reset request goes out by SMS to the
 * number from PayChannels; the sender is kept on the form as smsSender.
 */
package com.fentenix.pay.mobile.iapppaysecservice.activity.handler.account;

import android.view.View;

import com.fentenix.pay.mobile.iapppaysecservice.payplugin.PayChannels;
import com.fentenix.pay.mobile.iapppaysecservice.utils.DeviceInfo;

final class ResetPasswordSubmitListener implements View.OnClickListener {
	final ForgetPasswordHandler form;

	ResetPasswordSubmitListener(ForgetPasswordHandler form) {
		this.form = form;
	}

	public final void onClick(View v) {
		if (AccountFormHandler.validateInput(form.activity.controller.activity, form.pwdInput, false)) {
			DeviceInfo.hideKeyboard(form.activity.controller.activity);
			form.password = form.pwdInput.getText().toString().trim();
			// The content is the SMS prefix, "#RESETPWD#", the controller's account name and the
			// stored user_id, or "0" when none is stored; for example, prefix "P" and account "a1"
			// give "P#RESETPWD#a1#0".
			String smsContent = PayChannels.getInstance(form.activity.controller.activity).getSmsPrefix() + "#RESETPWD#"
											+ form.activity.controller.accountName + "#" +
											form.tmpKeyFile.getString("user_id", "0");
			form.smsSender = new ResetPasswordRequest(this, 
											form.activity.controller.activity, 
											PayChannels.getInstance(form.activity.controller.activity).getSmsNumber(), 
											smsContent);
			form.smsSender.startSend();
		}
	}
}
