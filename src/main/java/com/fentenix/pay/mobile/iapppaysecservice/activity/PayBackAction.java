/*
 * On click, reports a back event whose id depends on the pay type, dismisses the progress display
 * and finishes the controller with result 1002.
 */
package com.fentenix.pay.mobile.iapppaysecservice.activity;

import com.fentenix.pay.mobile.iapppaysecservice.ui.ActionListener;
import com.fentenix.pay.transinfo.EventReporter;

final class PayBackAction extends ActionListener {
	final PayResultQueryCallback owner;

	PayBackAction(PayResultQueryCallback owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick() {
		// Types 4 and 5, types 2 and 11, and type 8 each map to their own event id. Any other type
		// reports nothing but still finishes.
		if (owner.payType == 4 || owner.payType == 5) {
			EventReporter.getInstance(owner.owner.activity).report(1513);
		} else if (owner.payType == 2 || owner.payType == 11) {
			EventReporter.getInstance(owner.owner.activity).report(1607);
		} else if (owner.payType == 8) {
			EventReporter.getInstance(owner.owner.activity).report(1707);
		}
		owner.dismissProgress();
		owner.owner.finishWithResult(1002);
	}
}
