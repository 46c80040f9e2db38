/*
 * Confirm action for the login error dialog. It reaches through the login callback to its form
 * handler and empties both the account and password fields so the user types them again.
 */
package com.fentenix.pay.mobile.iapppaysecservice.activity.handler.account;

import com.fentenix.pay.mobile.iapppaysecservice.ui.ActionListener;

final class ClearFieldsDialogCallback extends ActionListener {

	final LoginResponseCallback owner;
	
	ClearFieldsDialogCallback(LoginResponseCallback owner) {
		this.owner = owner;
	}
	
	@Override
	public final void onClick() {
		owner.owner.accountEdit.setText("");
		owner.owner.passwordEdit.setText("");
	}
}
