/*
 * Progress task for the SMS-based reset response. Code 0 ends the flow with a success toast and a
 * return to the main screen. Code 113 resends the same stored request after 3 seconds through the
 * form's handler; after more than three such responses in a row, it asks whether to resend the SMS
 * instead. Any other code shows a failure toast.
 */
package com.fentenix.pay.mobile.iapppaysecservice.activity.handler.account;

import android.app.Activity;
import android.widget.Toast;

import com.fentenix.pay.mobile.iapppaysecservice.res2jar.StringResolver;
import com.fentenix.pay.mobile.iapppaysecservice.progress.ProgressTask;
import com.fentenix.pay.mobile.iapppaysecservice.ui.ConfirmDialog;
import com.fentenix.pay.mobile.protocol.response.BaseResponse;

final class ModifyPwdCallback extends ProgressTask {
	final ForgetPasswordHandler form;

	ModifyPwdCallback(ForgetPasswordHandler form, Activity activity, String loadMsg) {
		super(activity, loadMsg);
		this.form = form;
	}
	

	@Override
	public void onResponse(BaseResponse response) {
		// super.onResponse is not called here, so each terminal branch dismisses progress itself.
		if (response.getCode() == 0){
			dismissProgress();
			form.failCount = 0;
			Toast.makeText(form.activity.controller.activity, 
					StringResolver.init(form.activity.controller.activity).getString("pay_account_pwd_modify_succ"), 
					Toast.LENGTH_SHORT).show();
			form.activity.backToMain();
		} 
		else {
			if(response.getCode() == 113){
				// retry every 3 seconds; after more than 3 tries offer to resend the SMS
				form.failCount++;
				// For four 113 responses in a row, counts 1, 2 and 3 each schedule a retry. The
				// fourth makes 4 > 3, resets the count to 0 and shows the dialog.
				if(form.failCount>3){
					form.failCount = 0;
					ConfirmDialog resetDialog = new ConfirmDialog(form.activity.controller.activity);
					String msg=StringResolver.init(form.activity.controller.activity).getString("pay_sms_not_reach_50");
					// The dialog is not cancelable, so the user must choose resend or cancel.
					// Progress is not dismissed in this branch; CancelDialogListener dismisses it.
					resetDialog.setMessage(msg).setNotCancelable()
						.setConfirmButton(StringResolver.init(form.activity.controller.activity).getString("pay_sms_send_50"), new ResendSmsListener(this))
						.setCancelButton(StringResolver.init(form.activity.controller.activity).getString("pay_sms_cancel_50"), new CancelDialogListener(this))
						.show();
				}
				else{
					// Reposts message 1, which resends the request and task already stored on the
					// handler.
					form.handler.sendEmptyMessageDelayed(1, 3*1000);
				}
			}
			else{
				dismissProgress();
				form.failCount = 0;
				Toast.makeText(form.activity.controller.activity, 
						StringResolver.init(form.activity.controller.activity).getString("pay_account_pwd_modify_fail"), 
						Toast.LENGTH_SHORT).show();	
			}

		}
		
	}
}
