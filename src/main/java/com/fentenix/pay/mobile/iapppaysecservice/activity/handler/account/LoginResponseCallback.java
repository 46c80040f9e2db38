/*
 * Processes the login reply for AccountFormHandler. On code 0 it stores a session account id and
 * updates the controller's account flag, session timeout and account name. It persists these to
 * preferences, then moves on through the handler's callback or to the main page. On code 102 it
 * shows a dialog whose confirm button clears the form.
 */
package com.fentenix.pay.mobile.iapppaysecservice.activity.handler.account;

import android.app.Activity;
import android.text.TextUtils;

import com.fentenix.pay.mobile.protocol.response.ActiveResponse;
import com.fentenix.pay.mobile.protocol.response.BaseResponse;
import com.fentenix.pay.mobile.iapppaysecservice.progress.ProgressTask;
import com.fentenix.pay.mobile.iapppaysecservice.ui.DialogBuilder;
import com.fentenix.pay.mobile.iapppaysecservice.utils.DeviceInfo;
import com.fentenix.pay.mobile.iapppaysecservice.utils.DesProxy;
import com.fentenix.pay.mobile.iapppaysecservice.utils.Logger;
import com.fentenix.pay.mobile.iapppaysecservice.utils.PreferenceStore;
import com.fentenix.pay.mobile.iapppaysecservice.utils.SessionStore;

final class LoginResponseCallback extends ProgressTask {

	final AccountFormHandler owner;
	
	LoginResponseCallback(AccountFormHandler owner, Activity activity, String message) {
		super(activity, message);
		this.owner = owner;
	}
	
	@Override
	public final void onResponse(BaseResponse response) {
		super.onResponse(response);
		// 登录成功
		if (response != null && response.getCode() == 0) {
			// 获取dc二次输出
			ActiveResponse resp = (ActiveResponse) response;
			String encryptedDc = resp.getDc();
			String userDC = DesProxy.decrypt(encryptedDc, owner.host.controller.randomKey);
			if (userDC == null) {
				Logger.log("UserActiveHelper", "userLogin()",
						"dec userDC failed, in uaerAuth resp");
			}
			String accountId;
			String simId = DeviceInfo.getImsi(owner.host.controller.activity);
			if (TextUtils.isEmpty(simId)) {
				accountId = DeviceInfo.getDeviceId(owner.host.controller.activity) + "|"
						+ userDC;
			} else {
				accountId = DeviceInfo.getDeviceId(owner.host.controller.activity)
						+ "|" + DeviceInfo.getImsi(owner.host.controller.activity) + "|"
						+ userDC;
			}

			// The session id is saved only when dc decrypted; otherwise the string built above is
			// discarded.
			if (userDC != null) {
				SessionStore.getInstance().setAccountId(accountId);
				SessionStore.getInstance().save(owner.host.controller.activity);
			}

			// 是否有账户
			if (resp.leadRegFlag == 1) {
				owner.host.controller.hasAccount = true;
			}

			int sessionTime = 0;
			// A negative sessionTime leaves the controller timeout alone and saves 0. For example,
			// -1 stores 0, while 300 sets both the timeout and the saved value to 300.
			if (resp.sessionTime >= 0) {
				owner.host.controller.timeout = resp.sessionTime;
				sessionTime = resp.sessionTime;
			}

			PreferenceStore.getInstance().load(
					owner.host.controller.activity);
			PreferenceStore.getInstance().setLeadRegFlag(resp.leadRegFlag);
			PreferenceStore.getInstance().setSessionTime(sessionTime);

			if (resp.token != null && !resp.token.equals("")) {
				owner.host.controller.accountName = resp.token;
				PreferenceStore.getInstance().setAccountName(resp.token);
			} else {
				// Without a token the stored name is cleared, but controller.accountName keeps its
				// previous value.
				PreferenceStore.getInstance().setAccountName("");
			}

			PreferenceStore.getInstance().save(
					owner.host.controller.activity);

			// 页面跳转
			if (owner.callback != null) {
				owner.callback.onAction();
			} else {
				owner.host.backToMain();
				owner.host.controller.requestRemotePricing(false);
			}

		} else if (response != null && response.getCode() == 102) {
			// The dialog is not cancelable, so the user must confirm it, and confirming also
			// empties both inputs.
			new DialogBuilder(owner.host.controller.activity)
					.setMessage(response.getMessage())
					.setNotCancelable()
					.setOnConfirmListener(new ClearFieldsDialogCallback(this))
					.show();
		}
	}
	
}
