/*
 * On click, reports a retry event chosen by pay type and then restarts result polling through the
 * controller's query handler.
 */
package com.fentenix.pay.mobile.iapppaysecservice.activity;

import com.fentenix.pay.mobile.iapppaysecservice.ui.ActionListener;
import com.fentenix.pay.transinfo.EventReporter;

final class PayResetAction extends ActionListener {
	final PayResultQueryCallback owner;

	PayResetAction(PayResultQueryCallback owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick() {
		if (owner.payType == 4 || owner.payType == 5) {
			EventReporter.getInstance(owner.owner.activity).report(1512);
		} else if (owner.payType == 2 || owner.payType == 11) {
			EventReporter.getInstance(owner.owner.activity).report(1606);
		} else if (owner.payType == 8) {
			EventReporter.getInstance(owner.owner.activity).report(1706);
		}

		// The retry counter is set back to maxQueryTimes before message 2 is queued, so the
		// handler sees the reset value when it processes the message.
		owner.owner.queryRetries = owner.owner.maxQueryTimes;
		owner.owner.queryHandler.sendEmptyMessage(2);
	}
}
