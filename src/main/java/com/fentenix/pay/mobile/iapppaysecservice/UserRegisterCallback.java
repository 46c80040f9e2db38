/*
 * Finishes the user registration that handleSession sends. On code 0 it stores the returned user
 * id and decrypts the returned account id with the session's randomKey. It saves that account id
 * prefixed by the device id, plus the IMSI when one is readable, then resets the saved preferences
 * and the controller's account fields. On failure it reports a userreg event and shows the server
 * message, and either way the caller's callback gets the raw reply, even a null one.
 */
package com.fentenix.pay.mobile.iapppaysecservice;

import android.text.TextUtils;
import android.widget.Toast;

import com.fentenix.pay.mobile.protocol.response.BaseResponse;
import com.fentenix.pay.mobile.protocol.response.UserRegisterResponse;
import com.fentenix.pay.mobile.iapppaysecservice.progress.ProgressListener;
import com.fentenix.pay.mobile.iapppaysecservice.utils.DeviceInfo;
import com.fentenix.pay.mobile.iapppaysecservice.utils.DesProxy;
import com.fentenix.pay.mobile.iapppaysecservice.utils.Logger;
import com.fentenix.pay.mobile.iapppaysecservice.utils.PreferenceStore;
import com.fentenix.pay.mobile.iapppaysecservice.utils.SessionStore;
import com.fentenix.pay.transinfo.EventReporter;

final class UserRegisterCallback implements ProgressListener {

	final StartTask session;
	final StartTask.ResultCallback callback;

	UserRegisterCallback(StartTask session, StartTask.ResultCallback callback) {
		this.session = session;
		this.callback = callback;
	}

	@Override
	public final void onCancel() {

	}

	@Override
	public final void onResponse(BaseResponse result) {

		if (result != null && result.getCode() == 0) {

			Logger.log("StartTask", "userRegisterByFenteNix()", "userRegister SUCCESS");

			UserRegisterResponse userRegisterResponse = (UserRegisterResponse) result;

			session.userStore.putString("user_id", userRegisterResponse.getUserId());

			// The account id arrives encrypted with the randomKey made in beginSession, so that
			// same session's key must still be in payContext.
			String userDC = DesProxy.decrypt(userRegisterResponse.getAccountId(), session.payContext.randomKey);
			String accountId;
			Logger.log("StartTask", "userRegisterByFenteNix()", "userDc = " + Logger.abbreviate(userDC, 10));
			// The prefix matches what beginSession checks next time: deviceId|userDC without an
			// IMSI, deviceId|imsi|userDC with one. A later change in whether an IMSI is readable
			// makes the saved id invalid.
			if (TextUtils.isEmpty(DeviceInfo.getImsi(session.payContext.activity))) {
				accountId = DeviceInfo.getDeviceId(session.payContext.activity) + "|" + userDC;
			} else {
				accountId = DeviceInfo.getDeviceId(session.payContext.activity) + "|" + DeviceInfo.getImsi(session.payContext.activity) + "|" + userDC;
			}
			SessionStore.getInstance().setAccountId(accountId);
			SessionStore.getInstance().save(session.payContext.activity);

			PreferenceStore.getInstance().load(session.payContext.activity);
			PreferenceStore.getInstance().setLeadRegFlag(0);
			PreferenceStore.getInstance().setBalance(0);

			// The stored account name becomes the new user id, while the lead register flag and
			// the balance are set to 0.
			PreferenceStore.getInstance().setAccountName(userRegisterResponse.getUserId());

			PreferenceStore.getInstance().save(session.payContext.activity);
			// The controller's in-memory fields are reset apart from the stored ones; accountName
			// stays empty even though the stored name is the user id.
			session.payContext.accountName = "";
			session.payContext.leadRegister = false;
			session.payContext.accountBalance = 0;

		} else {
			String resultCode = "error";
			if (result != null) {
				resultCode = (result.getCode() + "");
			}
			EventReporter.getInstance(session.payContext.activity).report(1103, "userreg#" + resultCode);
			// A null reply shows no toast, only the event with code "error".
			if (result != null) {
				Toast.makeText(session.payContext.activity, result.getMessage(), Toast.LENGTH_SHORT).show();
			}
		}

		// The callback runs on success and failure alike.
		if (callback != null) {
			callback.onResponse(result);
		}
	}
}
