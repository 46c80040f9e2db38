package com.fentenix.pay.mobile.iapppaysecservice.activity.handler.account;

import com.fentenix.pay.mobile.iapppaysecservice.activity.ActionCallback;

final class LoginPanelCallback implements ActionCallback {
	final AccountPanelHandler owner;

	LoginPanelCallback(AccountPanelHandler owner) {
		this.owner = owner;
	}
	
	@Override
	public final void onAction() {
		owner.callback.onAction();
	}

}
