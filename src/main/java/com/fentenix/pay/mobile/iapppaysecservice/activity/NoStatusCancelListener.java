/*
 * Cancel button of the dialog shown when -1/-2 charge retries run out. It reports the payType's
 * event and dismisses the progress, without resending or touching the retry counter.
 */
package com.fentenix.pay.mobile.iapppaysecservice.activity;

import com.fentenix.pay.mobile.iapppaysecservice.ui.ActionListener;
import com.fentenix.pay.transinfo.EventReporter;

final class NoStatusCancelListener extends ActionListener {
	final ChargeResultCallback parent;
	
	NoStatusCancelListener(ChargeResultCallback parent) {
		this.parent = parent;
	}
	
	@Override
	public final void onClick() {
		 if ( parent.payType == 2||parent.payType == 11) {
				
				EventReporter.getInstance(parent.owner.activity).report(1607);
				
			}else if(parent.payType == 4||parent.payType == 5){
				EventReporter.getInstance(parent.owner.activity).report(1513);
			}else if(parent.payType == 8){
				EventReporter.getInstance(parent.owner.activity).report(1707);
			}
		parent.dismissProgress();
	}
}
