package com.fentenix.pay.mobile.iapppaysecservice.activity.handler.account;

import com.fentenix.pay.mobile.iapppaysecservice.activity.ActionCallback;

final class RegisterPanelCallback implements ActionCallback {

	final AccountPanelHandler owner;
	
	RegisterPanelCallback(AccountPanelHandler owner) {
		this.owner = owner;
	}
	
	@Override
	public final void onAction() {
		owner.callback.onAction();
	}

}
