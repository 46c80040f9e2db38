package com.fentenix.pay.mobile.iapppaysecservice.activity;

import com.fentenix.pay.mobile.iapppaysecservice.ui.ActionListener;
import com.fentenix.pay.transinfo.EventReporter;

/**
 * Only reports the cancel event; no navigation or state change happens here.
 */
final class BalancePayCancelListener extends ActionListener {
	final PayController owner;
	
	BalancePayCancelListener(PayController owner) {
		this.owner = owner;
	}
	
	@Override
	public final void onClick() {
		EventReporter.getInstance(owner.activity).report(1403);
	}
}
