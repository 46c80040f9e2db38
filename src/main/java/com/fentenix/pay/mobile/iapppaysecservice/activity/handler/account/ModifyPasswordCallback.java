/*
 * Progress task for the logged-in change-password request. After base handling, code 0 shows a
 * success toast and returns to the main screen. Any other code shows a failure toast and leaves
 * the form open for another try.
 */
package com.fentenix.pay.mobile.iapppaysecservice.activity.handler.account;

import android.app.Activity;
import android.widget.Toast;

import com.fentenix.pay.mobile.iapppaysecservice.res2jar.StringResolver;
import com.fentenix.pay.mobile.iapppaysecservice.progress.ProgressTask;
import com.fentenix.pay.mobile.protocol.response.BaseResponse;

final class ModifyPasswordCallback extends ProgressTask {
	final ModifyPasswordClickListener listener;

	ModifyPasswordCallback(ModifyPasswordClickListener listener, Activity activity, String loadMsg) {
		super(activity, loadMsg);
		this.listener = listener;
	}

	@Override
	public void onResponse(BaseResponse response) {
		// Base class handling runs before either toast is shown.
		super.onResponse(response);
		
		if (response.getCode() == 0) {
			Toast.makeText(listener.owner.activity.controller.activity, 
					StringResolver.init(listener.owner.activity.controller.activity).getString("pay_account_pwd_modify_succ"), 
					Toast.LENGTH_SHORT).show();
			listener.owner.activity.backToMain();
		} else {
			Toast.makeText(listener.owner.activity.controller.activity, 
					StringResolver.init(listener.owner.activity.controller.activity).getString("pay_account_pwd_modify_fail"), 
					Toast.LENGTH_SHORT).show();
		}
	}
}
