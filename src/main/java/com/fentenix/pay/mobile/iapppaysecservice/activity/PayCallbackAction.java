/*
 * Adapts an ActionCallback to a click listener: each click runs the wrapped callback's onAction
 * and does nothing else.
 */
package com.fentenix.pay.mobile.iapppaysecservice.activity;

import com.fentenix.pay.mobile.iapppaysecservice.ui.ActionListener;

final class PayCallbackAction extends ActionListener {
	final ActionCallback callback;

	final PayController owner;

	PayCallbackAction(PayController owner, ActionCallback callback) {
		this.owner = owner;
		this.callback = callback;
	}

	@Override
	public final void onClick() {
		callback.onAction();
	}
}
