/*
 * Validates the registration form when submit is pressed and, if every check passes, sends a
 * registration request. The checks run in a fixed order and stop at the first failure, showing one
 * toast and, for field errors, moving focus to the field at fault. On success it records event
 * 2202 and builds an ActiveRequest of type 2 carrying the account and the DesProxy-encrypted
 * password. That request goes to SecRequestManager together with an AccountRegisterResponseHandler
 * that also receives the account.
 */
package com.fentenix.pay.mobile.iapppaysecservice.activity.handler.account;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.fentenix.pay.mobile.iapppaysecservice.res2jar.StringResolver;
import com.fentenix.pay.mobile.iapppaysecservice.service.SecRequestManager;
import com.fentenix.pay.mobile.iapppaysecservice.ui.ToastUtil;
import com.fentenix.pay.mobile.iapppaysecservice.utils.DeviceInfo;
import com.fentenix.pay.mobile.iapppaysecservice.utils.DesProxy;
import com.fentenix.pay.mobile.protocol.body.AccountBody;
import com.fentenix.pay.mobile.protocol.request.ActiveRequest;
import com.fentenix.pay.transinfo.EventReporter;

final class RegisterSubmitListener implements View.OnClickListener {
	private final EditText confirmText;
	private final EditText pwdText;
	private final EditText accountText;
	private final AccountRegisterView owner;

	RegisterSubmitListener(AccountRegisterView owner, EditText accountText,
			EditText pwdText, EditText confirmText) {
		this.owner = owner;
		this.accountText = accountText;
		this.pwdText = pwdText;
		this.confirmText = confirmText;
	}

	@Override
	public final void onClick(View v) {
		// The keyboard is hidden on every press, including presses that then fail validation.
		DeviceInfo.hideKeyboard(owner.page.controller.activity);
		// All three values are trimmed, so outer spaces neither count toward the 6-character
		// minimums nor affect the match. For example, "  abc12 " becomes "abc12", length 5, and is
		// rejected.
		String account = accountText.getText().toString().trim();
		String pwd = pwdText.getText().toString().trim();
		String confirm = confirmText.getText().toString().trim();
		if (TextUtils.isEmpty(account)) {
			StringResolver.init(owner.page.controller.activity);
			ToastUtil.show(owner.page.controller.activity, StringResolver.getString(
					"pay_active_username_not_null"));
			accountText.requestFocus();
		} else if (TextUtils.isEmpty(pwd)) {
			StringResolver.init(owner.page.controller.activity);
			ToastUtil.show(owner.page.controller.activity,
					StringResolver.getString("pay_active_pwd_not_null"));
			pwdText.requestFocus();
		} else if (account.length() < 6) {
			StringResolver.init(owner.page.controller.activity);
			ToastUtil.show(owner.page.controller.activity, StringResolver.getString(
					"pay_active_username_longer"));
			accountText.requestFocus();
		} else if (pwd.length() < 6) {
			StringResolver.init(owner.page.controller.activity);
			ToastUtil.show(owner.page.controller.activity,
					StringResolver.getString("pay_active_pwd_longer"));
			pwdText.requestFocus();
		} else if (!pwd.equals(confirm)) {
			StringResolver.init(owner.page.controller.activity);
			ToastUtil.show(owner.page.controller.activity,
					StringResolver.getString("pay_active_pwd_noequals"));
			confirmText.requestFocus();
		} else if (!owner.protocolCheck.isChecked()) {
			StringResolver.init(owner.page.controller.activity);
			ToastUtil.show(owner.page.controller.activity,
					StringResolver.getString("pay_protocol_warn"));
		} else {
			EventReporter.getInstance(owner.page.controller.activity).report(2202);

			ActiveRequest activeReq = new ActiveRequest();
			activeReq.setType(2);
			AccountBody body = new AccountBody();
			body.setAccount(account);
			// Only the password is encrypted, using the controller's randomKey; the account goes
			// as trimmed plain text.
			body.setPassword(DesProxy.encrypt(pwd, owner.page.controller.randomKey));
			activeReq.setBody(body);

			StringResolver.init(owner.page.controller.activity);
			String msg = StringResolver.getString("pay_active_reging");
			// The pay_active_reging string and the account are handed to the response handler
			// together with the owner view.
			SecRequestManager.getInstance().send(
					owner.page.controller,
					activeReq,
					new AccountRegisterResponseHandler(owner,
							owner.page.controller.activity, msg, account));
		}
	}

}
