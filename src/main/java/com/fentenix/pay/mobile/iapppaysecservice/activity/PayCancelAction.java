/*
 * On click, reports a cancel event that carries the stored code as text, with the event id chosen
 * by pay type. It then has the controller show the payment failure.
 */
package com.fentenix.pay.mobile.iapppaysecservice.activity;

import com.fentenix.pay.mobile.iapppaysecservice.ui.ActionListener;
import com.fentenix.pay.transinfo.EventReporter;

final class PayCancelAction extends ActionListener {
	final int code;

	final PayResultQueryCallback owner;

	PayCancelAction(PayResultQueryCallback owner, int code) {
		this.owner = owner;
		this.code = code;
	}

	@Override
	public final void onClick() {
		if (owner.payType == 4 || owner.payType == 5) {
			// Appending "" turns the int into its decimal string, so code 7 is sent as "7".
			EventReporter.getInstance(owner.owner.activity).report(1514,
					code + "");
		} else if (owner.payType == 2 || owner.payType == 11) {
			EventReporter.getInstance(owner.owner.activity).report(1608,
					code + "");
		} else if (owner.payType == 8) {
			EventReporter.getInstance(owner.owner.activity).report(1708,
					code + "");
		}
		owner.owner.showPayFailed();
	}
}
