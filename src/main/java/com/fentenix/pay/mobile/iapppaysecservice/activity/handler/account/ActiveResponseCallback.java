/*
 * Handles the server reply to an account activation sent from the registration form. On code 0 it
 * may record a session account id, then marks the controller as having an account named after the
 * submitted account and saves that name to preferences. It then hands control to the form's
 * callback, or goes back to the main page.
 */
package com.fentenix.pay.mobile.iapppaysecservice.activity.handler.account;

import android.app.Activity;
import android.text.TextUtils;

import com.fentenix.pay.mobile.protocol.response.BaseResponse;
import com.fentenix.pay.mobile.protocol.response.ActiveResponse;
import com.fentenix.pay.mobile.iapppaysecservice.progress.ProgressTask;
import com.fentenix.pay.mobile.iapppaysecservice.utils.DeviceInfo;
import com.fentenix.pay.mobile.iapppaysecservice.utils.DesProxy;
import com.fentenix.pay.mobile.iapppaysecservice.utils.Logger;
import com.fentenix.pay.mobile.iapppaysecservice.utils.PreferenceStore;
import com.fentenix.pay.mobile.iapppaysecservice.utils.SessionStore;

final class ActiveResponseCallback extends ProgressTask {

	final AccountFormPanel owner;
	final String accountName;

	ActiveResponseCallback(AccountFormPanel owner, Activity activity,
			String progressMessage, String account) {
		super(activity, progressMessage);
		this.owner = owner;
		this.accountName = account;
	}
	
	@Override
	public final void onResponse(BaseResponse response) {
		super.onResponse(response);
		if (response.getCode() == 0) {
			ActiveResponse resp = (ActiveResponse) response;
			// A dc flag of 1 means the reply carries an encrypted dc value. Any other value skips
			// the session update but still counts as success below.
			boolean hasAccount = resp.getDcFlag() == 1;
			if (hasAccount) {
				String encryptedDc = resp.getDc();
				String userDC = DesProxy.decrypt(encryptedDc, owner.activity.controller.randomKey);
				if (userDC == null) {
					Logger.log("UserActiveHelper", "userActive()",
							"dec userDC failed, in uaerActive resp");
				}
				String accountId;
				String simId = DeviceInfo.getImsi(owner.activity.controller.activity);
				if (TextUtils.isEmpty(simId)) {
					// The id joins the device id, the IMSI when present, and the decrypted dc with
					// "|". For example, device "D", IMSI "I" and dc "U" give "D|I|U", and with no
					// SIM they give "D|U".
					accountId = DeviceInfo.getDeviceId(owner.activity.controller.activity) + "|"
							+ userDC;
				} else {
					accountId = DeviceInfo.getDeviceId(owner.activity.controller.activity)
							+ "|" + DeviceInfo.getImsi(owner.activity.controller.activity) + "|"
							+ userDC;
				}

				SessionStore.getInstance().setAccountId(accountId);
				SessionStore.getInstance().save(owner.activity.controller.activity);
			}

			owner.activity.controller.hasAccount = true;
			owner.activity.controller.accountName = accountName;

			// Loading before setting keeps the other stored preference values when the store is
			// saved again.
			PreferenceStore.getInstance().load(owner.activity.controller.activity);
			PreferenceStore.getInstance().setLeadRegFlag(1);
			PreferenceStore.getInstance().setAccountName(accountName);
			PreferenceStore.getInstance().save(owner.activity.controller.activity);

			// 页面跳转
			if (owner.callback != null) {
				owner.callback.onAction();
			} else {
				owner.activity.backToMain();
				if (hasAccount) {
					// Pricing is only re-requested when the reply carried a dc value.
					owner.activity.controller.requestRemotePricing(false);

				}
			}
		}
	}

}
