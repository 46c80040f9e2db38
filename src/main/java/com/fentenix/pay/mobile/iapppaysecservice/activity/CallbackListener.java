package com.fentenix.pay.mobile.iapppaysecservice.activity;

import com.fentenix.pay.mobile.iapppaysecservice.ui.ActionListener;

/**
 * Shows the success screen on click, as RefreshCallback does.
 */
final class CallbackListener extends ActionListener {
	final PayController owner;
	
	CallbackListener(PayController owner) {
		this.owner = owner;
	}
	
	@Override
	public final void onClick() {
		owner.showPaySuccess();
	}
}
