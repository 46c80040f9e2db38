/*
 * Click listener that ends the payment by calling exitPay on the owning controller.
 */
package com.fentenix.pay.mobile.iapppaysecservice.activity;

import com.fentenix.pay.mobile.iapppaysecservice.ui.ActionListener;

final class BackListener extends ActionListener {
	final PayController owner;
	
	BackListener(PayController owner) {
		this.owner = owner;
	}
	
	@Override
	public final void onClick() {
		owner.exitPay();
	}
}
