/*
 * Confirm button of the dialog shown when code-309 charge retries run out. It reports the
 * payType's event, refills owner.queryRetries to maxQueryTimes and posts message 1 to resend the
 * charge request.
 */
package com.fentenix.pay.mobile.iapppaysecservice.activity;

import com.fentenix.pay.mobile.iapppaysecservice.ui.ActionListener;
import com.fentenix.pay.transinfo.EventReporter;

final class RetryPayListener extends ActionListener {
	final ChargeResultCallback parent;
	
	RetryPayListener(ChargeResultCallback parent) {
		this.parent = parent;
	}
	
	@Override
	public final void onClick() {
		if ( parent.payType == 2||parent.payType == 11) {
			
			EventReporter.getInstance(parent.owner.activity).report(1604);
			
		}else if(parent.payType == 4||parent.payType == 5){
			EventReporter.getInstance(parent.owner.activity).report(1510);
		}else if(parent.payType == 8){
			EventReporter.getInstance(parent.owner.activity).report(1704);
		}
		
		parent.owner.queryRetries = parent.owner.maxQueryTimes;
		// The progress is not dismissed here, so it stays shown while polling resumes.
		parent.owner.queryHandler.sendEmptyMessage(1);
	}
}
