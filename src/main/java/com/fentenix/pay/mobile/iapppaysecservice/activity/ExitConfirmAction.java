package com.fentenix.pay.mobile.iapppaysecservice.activity;

import com.fentenix.pay.mobile.iapppaysecservice.ui.ActionListener;
import com.fentenix.pay.transinfo.EventReporter;

final class ExitConfirmAction extends ActionListener {
	final PayController owner;

	ExitConfirmAction(PayController owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick() {
		// Success is shown only when exitAllowed is set; otherwise the last result code is
		// reported before finishing with 1003.
		if (!owner.exitAllowed) {
			EventReporter.getInstance(owner.activity).report(1209,
					owner.lastResultCode + "");
			owner.finishWithResult(1003);
		} else {
			owner.showPaySuccess();
		}
	}
}
