/*
 * Click action that empties the password field on the handler's page and dismisses its progress
 * indicator, leaving the user on the same screen.
 */
package com.fentenix.pay.mobile.iapppaysecservice.activity.handler.account;

import com.fentenix.pay.mobile.iapppaysecservice.ui.ActionListener;

final class ClearTextListener extends ActionListener {
	final RegisterResponseHandler handler;

	ClearTextListener(RegisterResponseHandler handler) {
		this.handler = handler;
	}

	@Override
	public void onClick() {
		handler.page.passwordField.setText("");
		handler.dismissProgress();
	}
}
