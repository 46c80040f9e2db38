/*
 * Confirm button of the dialog shown when -1/-2 charge retries run out. It reports the payType's
 * event, refills the shared retry counter and resends the charge request.
 */
package com.fentenix.pay.mobile.iapppaysecservice.activity;

import com.fentenix.pay.mobile.iapppaysecservice.ui.ActionListener;
import com.fentenix.pay.transinfo.EventReporter;

final class NoStatusRetryListener extends ActionListener {
	final ChargeResultCallback parent;
	
	NoStatusRetryListener(ChargeResultCallback parent) {
		this.parent = parent;
	}
	
	@Override
	public final void onClick() {
		
		if ( parent.payType == 2||parent.payType == 11) {
			
			EventReporter.getInstance(parent.owner.activity).report(1606);
			
		}else if(parent.payType == 4||parent.payType == 5){
			EventReporter.getInstance(parent.owner.activity).report(1512);
		}else if(parent.payType == 8){
			EventReporter.getInstance(parent.owner.activity).report(1706);
		}
		// The counter is refilled before message 1 is sent, so the charge callback gets a full
		// retry budget again.
		parent.owner.queryRetries = parent.owner.maxQueryTimes;
		parent.owner.queryHandler.sendEmptyMessage(1);
	}
}
