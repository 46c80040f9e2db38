/*
 * Handles the server's reply to an account register request as a progress task. On code 0 it may
 * store an account id built from the decrypted DC and the device's identifiers. It then marks the
 * controller as having an account under the registered name and saves that name with the
 * lead-register flag. Last, it either runs the owner's callback or returns to the cashier. Any
 * other code gets only the base handling.
 */
package com.fentenix.pay.mobile.iapppaysecservice.activity.handler.account;

import android.app.Activity;
import android.text.TextUtils;

import com.fentenix.pay.mobile.iapppaysecservice.progress.ProgressTask;
import com.fentenix.pay.mobile.iapppaysecservice.utils.DeviceInfo;
import com.fentenix.pay.mobile.iapppaysecservice.utils.DesProxy;
import com.fentenix.pay.mobile.iapppaysecservice.utils.Logger;
import com.fentenix.pay.mobile.iapppaysecservice.utils.PreferenceStore;
import com.fentenix.pay.mobile.iapppaysecservice.utils.SessionStore;
import com.fentenix.pay.mobile.protocol.response.ActiveResponse;
import com.fentenix.pay.mobile.protocol.response.BaseResponse;

final class AccountRegisterResponseHandler extends ProgressTask {

	private final AccountRegisterView owner;
	private final String account;

	AccountRegisterResponseHandler(AccountRegisterView owner, Activity activity,
			String progressMessage, String account) {
		super(activity, progressMessage);
		this.owner = owner;
		this.account = account;
	}

	@Override
	public final void onResponse(BaseResponse response) {
		super.onResponse(response);

		if (0 == response.getCode()) {
			ActiveResponse activeResponse = (ActiveResponse) response;
			// A DC counts as present only when the flag is exactly 1; the same flag later decides
			// whether remote pricing is requested again.
			boolean haveDc = activeResponse.getDcFlag() == 1;
			if (haveDc) {
				String userDC = DesProxy.decrypt(activeResponse.getDc(),
						owner.page.controller.randomKey);
				if (userDC == null)
					Logger.log("UserActiveHelper", "userActive()",
							"dec userDC failed, in uaerActive resp");
				// Without an IMSI the id is "deviceId|userDC", otherwise "deviceId|imsi|userDC";
				// for example, device "D", IMSI "I" and DC "X" give "D|I|X".
				String accountId = null;
				if (TextUtils.isEmpty(DeviceInfo
						.getImsi(owner.page.controller.activity)))
					accountId = DeviceInfo.getDeviceId(owner.page.controller.activity)
							+ "|" + userDC;
				else
					accountId = DeviceInfo.getDeviceId(owner.page.controller.activity)
							+ "|" + DeviceInfo.getImsi(owner.page.controller.activity)
							+ "|" + userDC;
				// The account id is stored only when decryption returned a value; a null DC leaves
				// the session store untouched.
				if (userDC != null) {
					SessionStore.getInstance().setAccountId(accountId);
					SessionStore.getInstance().save(owner.page.controller.activity);
				}
			}

			// 共享绑定状态
			owner.page.controller.hasAccount = true;
			owner.page.controller.accountName = account;
			PreferenceStore.getInstance().load(owner.page.controller.activity);
			PreferenceStore.getInstance().setLeadRegFlag(1);
			PreferenceStore.getInstance().setAccountName(account);
			PreferenceStore.getInstance().save(owner.page.controller.activity);

			// With a callback set, only the callback runs and the page stack is left as it is.
			// Without one, every page over the cashier closes, and remote pricing is requested
			// again when a DC came back.
			if (owner.callback != null) {
				owner.callback.onAction();
			} else {
				owner.page.backToMain();
				if (haveDc) {
					owner.page.controller.requestRemotePricing(false);
				}
			}
		}
	}

}
