/*
 * Validates the login form; if both fields pass, it hides the keyboard and passes the trimmed
 * account and password to AccountFormHandler.activateAccount.
 */
package com.fentenix.pay.mobile.iapppaysecservice.activity.handler.account;

import android.view.View;

import com.fentenix.pay.mobile.iapppaysecservice.utils.DeviceInfo;

final class LoginClickListener implements View.OnClickListener {
	final AccountFormHandler owner;

	LoginClickListener(AccountFormHandler owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(View v) {
		// The flag is true for the account field and false for the password field, and checking
		// stops at the first field that fails.
		if (!AccountFormHandler.validateInput(owner.host.controller.activity, owner.accountEdit, true)) {
			return;
		} else if (!AccountFormHandler.validateInput(owner.host.controller.activity, owner.passwordEdit, false)) {
			return;
		}
		DeviceInfo.hideKeyboard(owner.host.controller.activity);
		String account = owner.accountEdit.getText().toString().trim();
		String password = owner.passwordEdit.getText().toString().trim();
		
		AccountFormHandler.activateAccount(owner, account, password);

	}
}
