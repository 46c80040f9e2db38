/*
 * Sends the user back to the cashier's main view through the owning PayController.
 */
package com.fentenix.pay.mobile.iapppaysecservice.activity;

import com.fentenix.pay.mobile.iapppaysecservice.ui.ActionListener;

/**
 * Returns to the main view rather than calling exitPay.
 */
final class ShowMainViewListener extends ActionListener {
	final PayController owner;
	
	ShowMainViewListener(PayController owner) {
		this.owner = owner;
	}
	
	@Override
	public final void onClick() {
		owner.showMainView();
	}
}
