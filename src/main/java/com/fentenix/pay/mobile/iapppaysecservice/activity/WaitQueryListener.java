/*
 * Cancel button of the dialog shown when code-309 charge retries run out. It reports the payType's
 * event and dismisses the progress, and it sends no further request and leaves the retry counter
 * unchanged.
 */
package com.fentenix.pay.mobile.iapppaysecservice.activity;

import com.fentenix.pay.mobile.iapppaysecservice.ui.ActionListener;
import com.fentenix.pay.transinfo.EventReporter;

final class WaitQueryListener extends ActionListener {
	final ChargeResultCallback parent;
	
	WaitQueryListener(ChargeResultCallback parent) {
		this.parent = parent;
	}
	
	@Override
	public final void onClick() {
		if (parent.payType == 2||parent.payType == 11) {
			
			EventReporter.getInstance(parent.owner.activity).report(1605);
			
		}else if(parent.payType == 4||parent.payType == 5){
			EventReporter.getInstance(parent.owner.activity).report(1511);
		}else if(parent.payType   == 8) {
			EventReporter.getInstance(parent.owner.activity).report(1705);
		}
		
		parent.dismissProgress();
	}
}
