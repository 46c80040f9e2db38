/*
 * Confirm action of the resend dialog: it builds the reset SMS text and starts sending it to the
 * configured SMS number through a ResendSmsRequest stored on the form.
 */
package com.fentenix.pay.mobile.iapppaysecservice.activity.handler.account;

import com.fentenix.pay.mobile.iapppaysecservice.payplugin.PayChannels;
import com.fentenix.pay.mobile.iapppaysecservice.ui.ActionListener;

final class ResendSmsListener extends ActionListener {
	final ModifyPwdCallback callback;

	ResendSmsListener(ModifyPwdCallback callback) {
		this.callback = callback;
	}

	@Override
	public void onClick() {
		
		// The text is the channel prefix, the literal #RESETPWD#, the account name, #, then the
		// stored user id. The id falls back to "0" when none is saved.
		String smsContent = PayChannels.getInstance(callback.form.activity.controller.activity).getSmsPrefix() + "#RESETPWD#"
											+ callback.form.activity.controller.accountName + "#" +
											callback.form.tmpKeyFile.getString("user_id", "0");
		callback.form.smsSender = new ResendSmsRequest(this, 
										callback.form.activity.controller.activity, 
										PayChannels.getInstance(callback.form.activity.controller.activity).getSmsNumber(), 
										smsContent);
		callback.form.smsSender.startSend();
	}
}
