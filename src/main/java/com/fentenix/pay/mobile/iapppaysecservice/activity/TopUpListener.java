/*
 * Ties the top-up button to the event report and then to the login check that leads into the
 * top-up step.
 */
package com.fentenix.pay.mobile.iapppaysecservice.activity;

import com.fentenix.pay.mobile.iapppaysecservice.ui.ActionListener;
import com.fentenix.pay.transinfo.EventReporter;

/**
 * Reports the event first. The top-up opens only when navState is set; otherwise only the event is
 * sent.
 */
final class TopUpListener extends ActionListener {
	final PayController owner;
	
	TopUpListener(PayController owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick() {
		EventReporter.getInstance(owner.activity).report(1401);
		
		if (owner.navState != null) {
			// The callback gets this listener so it can reach owner.navState once the login check
			// calls it.
			owner.navState.checkLogin(new TopUpStepCallback(this));
		}
	}
}
