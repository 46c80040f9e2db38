/*
 * Passes onAction straight on to the account panel's callback; that callback is read when the
 * action runs, so it must be set by then.
 */
package com.fentenix.pay.mobile.iapppaysecservice.activity.handler.account;

import com.fentenix.pay.mobile.iapppaysecservice.activity.ActionCallback;

final class SwitchPanelCallback implements ActionCallback {

	final AccountPanelHandler owner;
	
	SwitchPanelCallback(AccountPanelHandler owner) {
		this.owner = owner;
	}
	
	@Override
	public final void onAction() {
		owner.callback.onAction();
	}

}
