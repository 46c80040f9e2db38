package com.fentenix.pay.mobile.iapppaysecservice.activity;

import com.fentenix.pay.mobile.iapppaysecservice.ui.ActionListener;
import com.fentenix.pay.transinfo.EventReporter;

/**
 * The event is reported before the order is submitted.
 */
final class BalancePayListener extends ActionListener {
	final PayController owner;
	
	BalancePayListener(PayController owner) {
		this.owner = owner;
	}
	
	@Override
	public final void onClick() {
		EventReporter.getInstance(owner.activity).report(1402);
		owner.submitPayOrder();
	}
}
