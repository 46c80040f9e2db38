/*
 * Submits the registration form. It requires the protocol box to be ticked, validates the account
 * and then the password, and sends an activation request whose reply is handled by
 * ActiveResponseCallback.
 */
package com.fentenix.pay.mobile.iapppaysecservice.activity.handler.account;

import android.view.View;
import android.widget.Toast;

import com.fentenix.pay.mobile.protocol.body.AccountBody;
import com.fentenix.pay.mobile.protocol.request.ActiveRequest;
import com.fentenix.pay.mobile.iapppaysecservice.res2jar.StringResolver;
import com.fentenix.pay.mobile.iapppaysecservice.service.SecRequestManager;
import com.fentenix.pay.mobile.iapppaysecservice.progress.ProgressTask;
import com.fentenix.pay.mobile.iapppaysecservice.utils.DesProxy;
import com.fentenix.pay.mobile.iapppaysecservice.utils.DeviceInfo;

final class SubmitClickListener implements View.OnClickListener {

	final AccountFormPanel owner;
	
	SubmitClickListener(AccountFormPanel owner) {
		this.owner = owner;
	}
	
	@Override
	public final void onClick(View view) {
		// 是否有选中协议
		if (!owner.protocolCheck.isChecked()) {
			StringResolver.init(owner.activity.controller.activity);
			String errorHint = StringResolver.getString("pay_pro_checked_50");
			Toast.makeText(owner.activity.controller.activity, errorHint,
					Toast.LENGTH_SHORT).show();
				return;
		}

		if (!AccountFormHandler.validateInput(owner.activity.controller.activity, owner.accountInput, true)) {
			return;
		} else if (!AccountFormHandler.validateInput(owner.activity.controller.activity, owner.passwordInput, false)) {
			return;
		}

		DeviceInfo.hideKeyboard(owner.activity.controller.activity);
		final String account = owner.accountInput.getText().toString().trim();
		// Both values are trimmed, so surrounding spaces are never part of the account or
		// password.
		String password = owner.passwordInput.getText().toString().trim();

		// 用户激活
		ActiveRequest req = new ActiveRequest();
		req.setType(2);
		AccountBody body = new AccountBody();
		body.setAccount(account);
		// Only the password is encrypted, using the controller's randomKey; the account goes as
		// plain text.
		body.setPassword(DesProxy.encrypt(password, owner.activity.controller.randomKey));
		req.setBody(body);

		// init is called before getString, as in the protocol branch above.
		StringResolver.init(owner.activity.controller.activity);
		String progressMessage = StringResolver.getString("pay_active_reging");
		// The trimmed account is handed to the callback so it can store that name once activation
		// succeeds.
		ProgressTask activeResponse = new ActiveResponseCallback(owner, owner.activity.controller.activity, progressMessage, account);
		SecRequestManager.getInstance().send(owner.activity.controller, req, activeResponse);
	}
}
