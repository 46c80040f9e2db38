/*
 * Forwards onAction to the account panel's own callback, which is read only when the action runs
 * and so must be set by then.
 */
package com.fentenix.pay.mobile.iapppaysecservice.activity.handler.account;

import com.fentenix.pay.mobile.iapppaysecservice.activity.ActionCallback;

final class SetAccountPanelCallback implements ActionCallback {
	final AccountPanelHandler owner;

	SetAccountPanelCallback(AccountPanelHandler owner) {
		this.owner = owner;
	}
	
	@Override
	public final void onAction() {
		owner.callback.onAction();
	}

}
