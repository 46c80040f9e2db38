/*
 * Confirm listener for the pay-query time-check dialog. It reports event 1509, the same id as the
 * charge time check, and then shows the pay-failed view.
 */
package com.fentenix.pay.mobile.iapppaysecservice.activity;

import com.fentenix.pay.mobile.iapppaysecservice.ui.ActionListener;
import com.fentenix.pay.transinfo.EventReporter;

final class QueryTimeoutConfirmListener extends ActionListener {
	final PayResultQueryCallback parent;
	
	QueryTimeoutConfirmListener(PayResultQueryCallback parent) {
		this.parent = parent;
	}

	@Override
	public final void onClick() {
		EventReporter.getInstance(parent.owner.activity).report(1509);
		
		parent.owner.showPayFailed();
	}
}
