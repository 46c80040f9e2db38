/*
 * Confirm button of the dialog shown when resultCode 99 polling runs out of retries. It reports
 * the payType's event, refills owner.queryRetries to maxQueryTimes and sends message 2 to query
 * again.
 */
package com.fentenix.pay.mobile.iapppaysecservice.activity;

import com.fentenix.pay.mobile.iapppaysecservice.ui.ActionListener;
import com.fentenix.pay.transinfo.EventReporter;

final class QueryTimeoutRetryListener extends ActionListener {
	final PayResultQueryCallback parent;
	
	QueryTimeoutRetryListener(PayResultQueryCallback parent) {
		this.parent = parent;
	}

	@Override
	public final void onClick() {
		// These are the same event ids that RetryPayListener reports for the charge retry.
		if ( parent.payType == 2||parent.payType == 11) {
			
			EventReporter.getInstance(parent.owner.activity).report(1604);
			
		}else if(parent.payType == 4||parent.payType == 5){
			EventReporter.getInstance(parent.owner.activity).report(1510);
		}else if(parent.payType == 8){
			EventReporter.getInstance(parent.owner.activity).report(1704);
		}
		
		parent.owner.queryRetries = parent.owner.maxQueryTimes;
		parent.owner.queryHandler.sendEmptyMessage(2);
	}
}
