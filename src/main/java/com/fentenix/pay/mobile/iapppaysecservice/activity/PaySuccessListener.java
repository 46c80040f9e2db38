/*
 * Opens the success screen through the owning PayController when clicked, the click-driven twin of
 * PaySuccessCallback.
 */
package com.fentenix.pay.mobile.iapppaysecservice.activity;

import com.fentenix.pay.mobile.iapppaysecservice.ui.ActionListener;

/**
 * Shows the success screen on click, as PaySuccessCallback does.
 */
final class PaySuccessListener extends ActionListener {
	final PayController owner;
	
	PaySuccessListener(PayController owner) {
		this.owner = owner;
	}
	
	@Override
	public final void onClick() {
		owner.showPaySuccess();
	}
}
