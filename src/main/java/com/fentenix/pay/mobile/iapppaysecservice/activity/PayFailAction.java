/*
 * Each click finishes the owning controller with result 1002, the code the back and failed-reply
 * paths also use.
 */
package com.fentenix.pay.mobile.iapppaysecservice.activity;

import com.fentenix.pay.mobile.iapppaysecservice.ui.ActionListener;

final class PayFailAction extends ActionListener {
	final PayController owner;

	PayFailAction(PayController owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick() {
		owner.finishWithResult(1002);
	}
}
