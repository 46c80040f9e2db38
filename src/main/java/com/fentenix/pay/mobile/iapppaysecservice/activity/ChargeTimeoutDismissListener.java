/*
 * Confirm listener for the charge time-check dialog. It only reports event 1509 and leaves the
 * progress and the controller's state as they are.
 */
package com.fentenix.pay.mobile.iapppaysecservice.activity;

import com.fentenix.pay.mobile.iapppaysecservice.ui.ActionListener;
import com.fentenix.pay.transinfo.EventReporter;

final class ChargeTimeoutDismissListener extends ActionListener {
	final ChargeResultCallback parent;
	
	ChargeTimeoutDismissListener(ChargeResultCallback parent) {
		this.parent = parent;
	}
	
	@Override
	public final void onClick() {
		EventReporter.getInstance(parent.owner.activity).report(1509);
	}
}
