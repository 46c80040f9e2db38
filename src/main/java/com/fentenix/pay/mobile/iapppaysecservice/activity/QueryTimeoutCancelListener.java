/*
 * Cancel button of the dialog shown when resultCode 99 polling runs out of retries. It reports the
 * payType's event, dismisses the progress and finishes the controller with result 1002.
 */
package com.fentenix.pay.mobile.iapppaysecservice.activity;

import com.fentenix.pay.mobile.iapppaysecservice.ui.ActionListener;
import com.fentenix.pay.transinfo.EventReporter;

final class QueryTimeoutCancelListener extends ActionListener {
	final PayResultQueryCallback parent;
	
	QueryTimeoutCancelListener(PayResultQueryCallback parent) {
		this.parent = parent;
	}

	@Override
	public final void onClick() {
        if ( parent.payType == 2||parent.payType == 11) {
			
			EventReporter.getInstance(parent.owner.activity).report(1605);
			
		}else if(parent.payType == 4||parent.payType == 5){
			EventReporter.getInstance(parent.owner.activity).report(1511);
		}else if(parent.payType == 8){
			EventReporter.getInstance(parent.owner.activity).report(1705);
		}
		
		parent.dismissProgress();
        parent.owner.finishWithResult(1002);
	}
}
