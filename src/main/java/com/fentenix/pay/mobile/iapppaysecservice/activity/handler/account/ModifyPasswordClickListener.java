/*
 * Submit handler for the change-password form. It hides the keyboard, trims the three fields and
 * checks them in a fixed order, stopping at the first failure with a toast and focus on the
 * offending field. When every check passes, it encrypts both passwords with the controller's
 * random key and builds a type-2 ModifyPasswordRequest. It then sends that request with a
 * ModifyPasswordCallback that reports the outcome.
 */
package com.fentenix.pay.mobile.iapppaysecservice.activity.handler.account;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.fentenix.pay.mobile.iapppaysecservice.res2jar.StringResolver;
import com.fentenix.pay.mobile.iapppaysecservice.service.SecRequestManager;
import com.fentenix.pay.mobile.iapppaysecservice.ui.ToastUtil;
import com.fentenix.pay.mobile.iapppaysecservice.utils.DesProxy;
import com.fentenix.pay.mobile.iapppaysecservice.utils.DeviceInfo;
import com.fentenix.pay.mobile.protocol.body.PasswordBody;
import com.fentenix.pay.mobile.protocol.request.ModifyPasswordRequest;
import com.fentenix.pay.transinfo.EventReporter;

final class ModifyPasswordClickListener implements View.OnClickListener {
	final ModifyPasswordView owner;
	final EditText oldPwd;
	final EditText newPwd;
	final EditText confirmPwd;

	ModifyPasswordClickListener(ModifyPasswordView owner, EditText oldPwdInput, EditText newPwdInput,
			EditText confirmPwdInput) {
		this.owner = owner;
		this.oldPwd = oldPwdInput;
		this.newPwd = newPwdInput;
		this.confirmPwd = confirmPwdInput;
	}

	public void onClick(View v) {
		DeviceInfo.hideKeyboard(owner.activity.controller.activity);
		// Trimming means surrounding spaces never count toward length or matching: "  abc123 "
		// becomes "abc123", six characters, and passes the length check.
		String oldPwdStr = oldPwd.getText().toString().trim();
		String newPwdStr = newPwd.getText().toString().trim();
		String confirmPwdStr = confirmPwd.getText().toString().trim();

		// Empty checks run before length checks, so an empty old password gets the not-null
		// message rather than the too-short one.
		if (TextUtils.isEmpty(oldPwdStr)) {
			ToastUtil.show(owner.activity.controller.activity, 
					StringResolver.init(owner.activity.controller.activity).getString("pay_active_oldpwd_not_null"));
			oldPwd.requestFocus();
		} else if (TextUtils.isEmpty(newPwdStr)) {
			ToastUtil.show(owner.activity.controller.activity, 
					StringResolver.init(owner.activity.controller.activity).getString("pay_active_newpwd_not_null"));
			newPwd.requestFocus();
		} else if (oldPwdStr.length() < 6) {
			ToastUtil.show(owner.activity.controller.activity, 
					StringResolver.init(owner.activity.controller.activity).getString("pay_active_oldpwd_longer"));
			oldPwd.requestFocus();
		} else if (newPwdStr.length() < 6) {
			ToastUtil.show(owner.activity.controller.activity, 
					StringResolver.init(owner.activity.controller.activity).getString("pay_active_newpwd_longer"));
			newPwd.requestFocus();
		} else if (!newPwdStr.equals(confirmPwdStr)) {
			ToastUtil.show(owner.activity.controller.activity, 
					StringResolver.init(owner.activity.controller.activity).getString("pay_active_pwd_noequals"));
			confirmPwd.requestFocus();
		} else {
			EventReporter.getInstance(owner.activity.controller.activity).report(2202);
			PasswordBody requestContent = new PasswordBody();
			// Both values are encrypted with the same randomKey held by the controller before they
			// go into the body.
			requestContent.oldPassword = DesProxy.encrypt(oldPwdStr, owner.activity.controller.randomKey);
			requestContent.newPassword = DesProxy.encrypt(newPwdStr, owner.activity.controller.randomKey);
			ModifyPasswordRequest req = new ModifyPasswordRequest();
			req.setBody(requestContent);
			req.setType(2);
			String loadMsg = StringResolver.init(owner.activity.controller.activity).getString("pay_loading_update_info");
			// The callback holds this listener so that, on response, it can reach the owning
			// view's activity for toasts and backToMain.
			SecRequestManager.getInstance()
			.send(owner.activity.controller, 
					req, 
					new ModifyPasswordCallback(this, owner.activity.controller.activity, loadMsg));
		}
	}

}
