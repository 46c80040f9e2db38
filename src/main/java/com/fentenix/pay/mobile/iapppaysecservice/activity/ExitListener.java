/*
 * Click listener that calls exitPay on the owning controller, the same as the back listener.
 */
package com.fentenix.pay.mobile.iapppaysecservice.activity;

import com.fentenix.pay.mobile.iapppaysecservice.ui.ActionListener;

final class ExitListener extends ActionListener {
	final PayController owner;
	
	ExitListener(PayController owner) {
		this.owner = owner;
	}
	
	@Override
	public final void onClick() {
		owner.exitPay();
	}
}
