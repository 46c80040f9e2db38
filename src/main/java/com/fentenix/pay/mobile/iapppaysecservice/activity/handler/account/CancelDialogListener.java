/*
 * Cancel action of the resend-SMS dialog: it clears the typed new password, dismisses the reset
 * request's progress indicator and leaves the screen through back navigation.
 */
package com.fentenix.pay.mobile.iapppaysecservice.activity.handler.account;

import com.fentenix.pay.mobile.iapppaysecservice.ui.ActionListener;

final class CancelDialogListener extends ActionListener{
	final ModifyPwdCallback callback;

	CancelDialogListener(ModifyPwdCallback callback) {
		this.callback = callback;
	}

	@Override
	public void onClick(){
		callback.form.pwdInput.setText("");
		callback.dismissProgress();
		callback.form.activity.onBackPressed();
	}

}
