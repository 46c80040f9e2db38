/*
 * Acts on the reply to a pay-result query and keeps polling through owner.queryHandler message 2
 * until the server gives a final result. A code-0 reply carries a resultCode: 99 means keep
 * polling, 0 means paid, and anything else is shown as a failure. Codes -1 and -2 are retried, and
 * any other code ends in showPayFailed. It shares owner.queryRetries, startDate and endDate with
 * the charge callback, and it reports events grouped by payType as 2/11, 4/5 and 8.
 */
package com.fentenix.pay.mobile.iapppaysecservice.activity;

import android.app.Activity;

import com.fentenix.pay.mobile.protocol.response.BaseResponse;
import com.fentenix.pay.mobile.protocol.response.PayResultResponse;
import com.fentenix.pay.mobile.iapppaysecservice.progress.ProgressTask;
import com.fentenix.pay.mobile.iapppaysecservice.res2jar.StringResolver;
import com.fentenix.pay.mobile.iapppaysecservice.ui.ConfirmDialog;
import com.fentenix.pay.mobile.iapppaysecservice.ui.DialogBuilder;
import com.fentenix.pay.mobile.iapppaysecservice.utils.Logger;
import com.fentenix.pay.mobile.iapppaysecservice.utils.PreferenceStore;
import com.fentenix.pay.mobile.iapppaysecservice.utils.TimeChecker;
import com.fentenix.pay.transinfo.EventReporter;

import java.util.Date;

final class PayResultQueryCallback extends ProgressTask {
	final PayController owner;
	final TimeChecker timeChecker;
	final int payType;
	/**
	 * This amount is added to the stored balance on success; zero or a negative value skips the
	 * balance update.
	 */
	final int extraAmount;

	PayResultQueryCallback(PayController owner, Activity activity, String npMessage, TimeChecker timeChecker, int payType, int extraAmount) {
		super(activity, npMessage);
		this.owner = owner;
		this.timeChecker = timeChecker;
		this.payType = payType;
		this.extraAmount=extraAmount;
	}

	@Override
	public final void onResponse(BaseResponse response) {
		if (response.getCode() == 0) {
			PayResultResponse resultResponse = (PayResultResponse)response;
			int result = resultResponse.resultCode;			
			Logger.log("PayActivity", "queryPayResult()", "query pay result: " + result + "(0:success  1:fail 99:Continue)");
			if (result == 99 ) {
				if (this.timeChecker != null) {
					owner.endDate = new Date();
					 // As in the charge callback, startDate is advanced so the next check measures
					 // from this reply.
					 int res = timeChecker.check(owner.startDate, owner.endDate);
					 owner.startDate = owner.endDate;
					 // Pending message 2 is removed first, so no further query is sent after the
					 // dialog appears. The dialog's confirm button reports 1509 and shows the
					 // failure.
					 if (1 == res ) {
				         owner.queryHandler.removeMessages(2);
				         this.dismissProgress();
				         
			        	 StringResolver.init(owner.activity);
			        	 String msg=StringResolver.getString("outtimes_4_pay");
			        	 DialogBuilder db = new DialogBuilder(owner.activity);
			        	 db.setMessage(msg).setNotCancelable().setOnConfirmListener(new QueryTimeoutConfirmListener(this)).show();
						 
						 return;
					 }
					}
				// Each resultCode 99 uses one retry. With queryRetries at 2, two more queries go
				// out and the third 99 opens the dialog. Its buttons either refill the counter and
				// query again, or finish with result 1002.
				if(owner.queryRetries > 0) {
					owner.queryRetries--;
					owner.queryHandler.sendEmptyMessage(2);
				} else {
		            ConfirmDialog cd = new ConfirmDialog(owner.activity);
		            StringResolver.init(owner.activity);
		            cd.setMessage(StringResolver.getString("pay_query_payresult_time_out")).setNotCancelable().setOnConfirmListener(new QueryTimeoutRetryListener(this)).setOnCancelListener(new QueryTimeoutCancelListener(this)).show();
		        }
			} else if ( result == 0 ) {
				if ( payType == 2||payType == 11) {
					EventReporter.getInstance(owner.activity).report(1608,"0");
				}else if(payType == 4||payType == 5){
					EventReporter.getInstance(owner.activity).report(1514,"0");
				}else if(payType==8){
					EventReporter.getInstance(owner.activity).report(1708,"0");
				}
				
				if(extraAmount > 0){
					PreferenceStore.getInstance().load(owner.activity);
					// The amount is added rather than replacing the balance, e.g. a stored 200 and
					// an extraAmount of 50 give 250. The controller's accountBalance gets the same
					// value.
					int newBalance = PreferenceStore.getInstance().getBalance() + this.extraAmount;
					PreferenceStore.getInstance().setBalance(newBalance);
					PreferenceStore.getInstance().save(owner.activity);
					
					owner.accountBalance=newBalance;
				}
				// resultSign is set and the progress is dismissed before checkLeadRegistration
				// runs.
				owner.resultSign = resultResponse.signValue;
				this.dismissProgress();
				owner.checkLeadRegistration();
			} else {
				this.dismissProgress();
				
				String message = resultResponse.getMessage();
				
				// backid is the pay's failure result code, reported with the cancel event.
				int backid = resultResponse.resultCode;
				DialogBuilder db = new DialogBuilder(owner.activity);
				// The dialog shows the server's own message text, and its confirm action carries
				// the failure result code.
				db.setMessage(message).setNotCancelable().setOnConfirmListener(new PayCancelAction(this, backid)).show();
			}
		}  else if (response.getCode() == -2 || response.getCode() == -1) {
			// Unlike the resultCode 99 path, these retries also report an event for each resend.
			if(owner.queryRetries > 0) {
				owner.queryRetries--;
				owner.queryHandler.sendEmptyMessage(2);
		         if (payType == 2||payType == 11) {
		             EventReporter.getInstance(owner.activity).report(1609);
		         }else if(payType == 4||payType == 5){
		         	 EventReporter.getInstance(owner.activity).report(1515);
		         }else if(payType==8){
		        	 EventReporter.getInstance(owner.activity).report(1709);
		         }
			} else {
				ConfirmDialog cd = new ConfirmDialog(owner.activity);
				StringResolver.init(owner.activity);
				// When -1/-2 retries are used up, the dialog uses PayResetAction and PayBackAction
				// instead of the query-timeout listeners.
				cd.setMessage(StringResolver.getString("pay_query_payresult_time_out")).setNotCancelable().setOnConfirmListener(new PayResetAction(this)).setOnCancelListener(new PayBackAction(this)).show();
	        }
		} else {
			if ( payType == 2||payType == 11) {
				
				// Other codes report the code itself as the event value, then end the flow through
				// showPayFailed.
				EventReporter.getInstance(owner.activity).report(1608,response.getCode()+"");
				
			}else if(payType == 4||payType == 5){
				EventReporter.getInstance(owner.activity).report(1514,response.getCode()+"");
			}else if(payType==8){
				EventReporter.getInstance(owner.activity).report(1708,response.getCode()+"");
			}
			
			this.dismissProgress();
			owner.showPayFailed();
		}
	}
}
