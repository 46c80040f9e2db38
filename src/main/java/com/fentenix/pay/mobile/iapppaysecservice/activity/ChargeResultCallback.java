/*
 * Decides what follows a charge reply: resend it, stop when the time check trips, ask the user
 * once retries run out, or record the new balance. Resends go through owner.queryHandler message
 * 1, which resends the pending charge request, and each one draws down the shared
 * owner.queryRetries counter. owner.startDate and owner.endDate are shared with the pay-result
 * query. Event ids depend on payType, grouped as 2/11, 4/5 and 8, and any other payType reports
 * nothing.
 */
package com.fentenix.pay.mobile.iapppaysecservice.activity;

import android.app.Activity;

import com.fentenix.pay.mobile.protocol.response.BaseResponse;
import com.fentenix.pay.mobile.protocol.response.ChargeResponse;
import com.fentenix.pay.mobile.iapppaysecservice.progress.ProgressTask;
import com.fentenix.pay.mobile.iapppaysecservice.ui.ConfirmDialog;
import com.fentenix.pay.mobile.iapppaysecservice.ui.DialogBuilder;
import com.fentenix.pay.mobile.iapppaysecservice.res2jar.StringResolver;
import com.fentenix.pay.mobile.iapppaysecservice.utils.PreferenceStore;
import com.fentenix.pay.mobile.iapppaysecservice.utils.TimeChecker;
import com.fentenix.pay.transinfo.EventReporter;

import java.util.Date;

/**
 * Handles the reply to a charge request. Codes 309, -1 and -2, and no reply, are retried while
 * owner.queryRetries lasts. Other codes are reported, and code 0 also stores the balance returned by the server.
 */
final class ChargeResultCallback extends ProgressTask {
	final PayController owner;
	/**
	 * Selects which group of event ids is reported; the dialog listeners built here read it too.
	 */
	final int payType;
	final ActionCallback callback;
	final TimeChecker timeChecker;
	
	ChargeResultCallback(PayController owner, Activity activity, String message, int payType, ActionCallback callback, TimeChecker timeChecker) {
		super(activity, message);
		this.owner = owner;
		this.payType = payType;	
		this.callback = callback;
		this.timeChecker = timeChecker;
	}

	@Override
	public final void onResponse(BaseResponse response) {
		// super.onResponse is not called here. The progress is dismissed explicitly on terminal
		// paths, and this method leaves it shown while a resend is pending.
		if (response == null || response.getCode() != 0) {
			if (response != null && response.getCode() == 309) {
				if (this.timeChecker != null) {
					owner.endDate = new Date();
					 // startDate is moved to endDate after each check, so every check measures
					 // from the previous reply to this one.
					 int res = timeChecker.check(owner.startDate, owner.endDate);
					 owner.startDate = owner.endDate;
					 // A check result of 1 stops polling. The queued message 1 is removed so no
					 // further charge request goes out, and a non-cancelable dialog is shown.
					 if (1 == res) {
						 this.dismissProgress();
				         owner.queryHandler.removeMessages(1);
		         
			        	 StringResolver.init(owner.activity);
			        	 String msg=StringResolver.getString("outtimes_4_charge");
			        	 DialogBuilder db = new DialogBuilder(owner.activity);
			        	 db.setMessage(msg).setNotCancelable().setOnConfirmListener(new ChargeTimeoutDismissListener(this)).show();
						 
						 return;
					 }
					}
				// Code 309 resends without reporting an event. For example, with queryRetries at
				// 3, three more 309 replies are resent before the dialog appears.
				if(owner.queryRetries > 0) {
		            owner.queryRetries --;
		            owner.queryHandler.sendEmptyMessage(1);
		        } else {
		            // Retries are used up here. The confirm button refills the counter and
		            // resends, and the cancel button reports an event and dismisses the progress.
		            ConfirmDialog cd = new ConfirmDialog(owner.activity);
		            StringResolver.init(owner.activity);
		            cd = cd.setMessage(StringResolver.getString("pay_card_charge_no_status")).setNotCancelable();
		            StringResolver.init(owner.activity);
		            cd = cd.setConfirmButton(StringResolver.getString("pay_btn_now"),new RetryPayListener(this));
		            StringResolver.init(owner.activity);
		            cd.setCancelButton(StringResolver.getString("pay_wait_query"),	new WaitQueryListener(this))
		            .show();
		        }
			} else if (response == null || response.getCode() == -2 || response.getCode() == -1) {
				if(owner.queryRetries > 0) {
		            owner.queryRetries --;
		            owner.queryHandler.sendEmptyMessage(1);
			         // Only this -1/-2 path reports an event for each resend.
			         if (payType == 2||payType == 11) {
			             EventReporter.getInstance(owner.activity).report(1609);
			         }else if(payType == 4||payType == 5){
			         	 EventReporter.getInstance(owner.activity).report(1515);
			         }else if(payType==8){
			        	 EventReporter.getInstance(owner.activity).report(1709);
			         } 
		        } else {
		            // This is the same dialog as for 309, but wired to the no-status listeners.
		            ConfirmDialog cd = new ConfirmDialog(owner.activity);
		            StringResolver.init(owner.activity);
		            cd = cd.setMessage(StringResolver.getString("pay_card_charge_no_status")).setNotCancelable();
		            StringResolver.init(owner.activity);
		            cd = cd.setConfirmButton(StringResolver.getString("pay_btn_now"),new NoStatusRetryListener(this));
		            StringResolver.init(owner.activity);
		            cd.setCancelButton(StringResolver.getString("pay_wait_query"),new NoStatusCancelListener(this))
		            .show();
		          
		        }
			} else {
				 if (payType == 2||payType == 11) {
						
						// Other failure codes report the code itself as the event value.
						EventReporter.getInstance(owner.activity).report(1608,response.getCode()+"");
						
					}else if(payType == 4||payType == 5){
						EventReporter.getInstance(owner.activity).report(1514,response.getCode()+"");
					}else if(payType==8){
						EventReporter.getInstance(owner.activity).report(1708,response.getCode()+"");
					}
				this.dismissProgress();
				
			}
		} else {
			if (payType == 2||payType == 11) {
				
				EventReporter.getInstance(owner.activity).report(1608,"0");
				
			}else if(payType == 4||payType == 5){
				EventReporter.getInstance(owner.activity).report(1514,"0");
			}else if(payType==8){
				EventReporter.getInstance(owner.activity).report(1708,"0");
			}
			this.dismissProgress();
			// A code-0 reply must be a ChargeResponse; any other type makes this cast throw
			// ClassCastException.
			ChargeResponse billPayResponse = (ChargeResponse)response;
	        PreferenceStore.getInstance().load(owner.activity);
	        int newBalance = billPayResponse.balance;
	        // The server's balance replaces the stored one rather than being added to it, and then
	        // the controller's copy is updated.
	        PreferenceStore.getInstance().setBalance(newBalance);
	        PreferenceStore.getInstance().save(owner.activity);
	        owner.updateBalance(billPayResponse.balance);
	        // callback.onAction runs after the balance is saved. The confirm step runs only when
	        // owner.syncPayFlag is set.
	        callback.onAction();
	        if (owner.syncPayFlag) {
	        	
	        	owner.showYingyongdouConfirm(false);
	        }
	   
      }
	}
}
