/*
 * Confirm action of FastPayProcessor's surplus dialog: clicking it accepts the surplus and asks
 * for an order number through requestOrderNo.
 */
package com.fentenix.pay.mobile.iapppaysecservice.payplugin.wigame;

import com.fentenix.pay.mobile.iapppaysecservice.ui.ActionListener;

final class FastPayConfirmCallback extends ActionListener {

	final FastPayProcessor owner;

	FastPayConfirmCallback(FastPayProcessor fastPayProcessor) {
		super();
		owner = fastPayProcessor;
	}

	@Override
	public final void onClick() {
		owner.requestOrderNo();
	}

}
