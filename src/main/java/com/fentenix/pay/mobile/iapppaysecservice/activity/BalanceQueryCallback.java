/*
 * Handles the server reply to a request that spends from the local balance. On code 0 it deducts
 * the order amount from the stored balance and moves on to the registration check. On code 106 it
 * pushes the stored balance back to the controller. In every case it reports event 1404 with the
 * reply code.
 */
package com.fentenix.pay.mobile.iapppaysecservice.activity;

import android.app.Activity;

import com.fentenix.pay.mobile.protocol.response.BaseResponse;
import com.fentenix.pay.mobile.iapppaysecservice.progress.ProgressTask;
import com.fentenix.pay.mobile.iapppaysecservice.utils.PreferenceStore;
import com.fentenix.pay.transinfo.EventReporter;

final class BalanceQueryCallback extends ProgressTask {
	final PayController owner;
	
	BalanceQueryCallback(PayController owner, Activity activity, String npMessage) {
		super(activity, npMessage);
		this.owner = owner;
	}

	@Override
	public final void onResponse(BaseResponse response) {
		super.onResponse(response);
		
		if (response != null && response.getCode() == 0) {
			PreferenceStore.getInstance().load(owner.activity);
            // The balance is loaded first so the subtraction uses the saved value, e.g. a stored
            // 500 and an amount of 120 leave 380.
            int newBalance = PreferenceStore.getInstance().getBalance() - owner.amount;
			
            PreferenceStore.getInstance().setBalance(newBalance);
            PreferenceStore.getInstance().save(owner.activity);

            // The signature is stored before checkLeadRegistration, so it is already set when that
            // call runs.
            owner.resultSign = response.signValue;
            owner.checkLeadRegistration();
		} else if (response != null && response.getCode()==106)
	     {
	             // Code 106 leaves the stored balance unchanged and only refreshes the
	             // controller's copy from it.
	             PreferenceStore.getInstance().load(owner.activity);
	             int newBalance = PreferenceStore.getInstance().getBalance();
	             owner.updateBalance(newBalance);
	     }
		int resCode;
		if(response!=null){
			resCode = response.getCode();
		}else{
			// A null reply is reported as -1, so the event always carries a code.
			resCode = -1;
		}
		EventReporter.getInstance(owner.activity).report(1404,resCode+"");
	}
}
