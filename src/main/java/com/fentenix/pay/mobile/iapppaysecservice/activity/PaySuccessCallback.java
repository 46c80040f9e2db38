/*
 * Opens the success screen through the owning PayController when the action fires.
 */
package com.fentenix.pay.mobile.iapppaysecservice.activity;

/**
 * Action callback that opens the success screen.
 */
final class PaySuccessCallback implements ActionCallback {
	final PayController owner;
	
	PaySuccessCallback(PayController owner) {
		this.owner = owner;
	}
	
	@Override
	public final void onAction() {
		owner.showPaySuccess();
	}
}
