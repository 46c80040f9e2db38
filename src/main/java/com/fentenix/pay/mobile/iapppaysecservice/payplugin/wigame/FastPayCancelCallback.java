/*
 * Cancel action of FastPayProcessor's surplus confirm dialog; unlike FastPayConfirmCallback, its
 * click starts no order request.
 */
package com.fentenix.pay.mobile.iapppaysecservice.payplugin.wigame;

import com.fentenix.pay.mobile.iapppaysecservice.ui.ActionListener;

final class FastPayCancelCallback extends ActionListener {

	final FastPayProcessor owner;

	FastPayCancelCallback(FastPayProcessor fastPayProcessor) {
		super();
		owner = fastPayProcessor;
	}

	@Override
	public final void onClick() {
	}

}
