/*
 * Handles the reply to the session request sent by StartTask.beginSession. A reply with code 0 and
 * a non-empty token either goes on through StartTask.handleSession (login true) or goes straight
 * to the callback, unless it carries update info, in which case an update or overdue dialog
 * decides what happens next. A failed reply is reported as a beginsession event. Mode 32768 clears
 * the stored session and user id and reruns StartTask.init, and any other failure gives the
 * callback an ErrorResult with code -1.
 */
package com.fentenix.pay.mobile.iapppaysecservice;


import com.fentenix.pay.mobile.protocol.response.BaseResponse;
import com.fentenix.pay.mobile.protocol.response.SessionResponse;
import com.fentenix.pay.mobile.iapppaysecservice.progress.ProgressListener;
import com.fentenix.pay.mobile.iapppaysecservice.res2jar.StringResolver;
import com.fentenix.pay.mobile.iapppaysecservice.ui.ConfirmDialog;
import com.fentenix.pay.mobile.iapppaysecservice.ui.DialogBuilder;
import com.fentenix.pay.mobile.iapppaysecservice.utils.Logger;
import com.fentenix.pay.mobile.iapppaysecservice.utils.SessionStore;
import com.fentenix.pay.transinfo.EventReporter;

final class BeginSessionListener implements ProgressListener {

	final StartTask session;
	final StartTask.ResultCallback callback;
	/**
	 * When true, a plain reply goes through StartTask.handleSession (token, config, register or
	 * authenticate); when false, the reply is handed to the callback unchanged.
	 */
	final boolean login;

	BeginSessionListener(StartTask session, boolean login, StartTask.ResultCallback callback) {
		this.session = session;
		this.login = login;
		this.callback = callback;
	}

	@Override
	public final void onCancel() {
	}

	@Override
	public final void onResponse(BaseResponse result) {

		// Success needs all three: a reply, code 0 and a non-empty token id; anything else,
		// including a null reply, falls to the failure branch.
		if (result != null && result.getCode() == 0 && result.getTokenId() != null && !"".equals(result.getTokenId())) {

			Logger.log("StartTask", "begSession()", "begSession success");
			// The cast assumes every successful reply to this request is a SessionResponse; it
			// sits before the try, so its exception is not turned into an ErrorResult.
			SessionResponse sessionResult = (SessionResponse) result;
			try {
				String updateUrl = sessionResult.getUpdateInfo();
				if (updateUrl != null && !"".equals(updateUrl)) {
					int updateType = sessionResult.getUpdateType();
					// Update type 0 in the service package is optional: confirming downloads from
					// updateUrl, and cancelling goes on with the session through DelayedResult.
					// Type 0 outside the service package, or a type other than 0 and 1, shows
					// nothing and leaves the callback uncalled.
					if (0 == updateType && session.isService) {
						StringResolver.init(session.payContext.activity);
						StringResolver.getString("pay_confirm_update");
						ConfirmDialog confirmDialog = new ConfirmDialog(session.payContext.activity);
						StringResolver.init(session.payContext.activity);
						confirmDialog.setMessage(StringResolver.getString("pay_client_update")).setNotCancelable().setOnConfirmListener(new UpdateDialogAction(session, updateUrl, callback))
								.setOnCancelListener(new DelayedResult(session, callback, sessionResult, login)).show();
					} else if (1 == updateType) {
						// For type 1, the service package gets a single-button update dialog,
						// while the plugin gets a non-cancelable overdue notice whose confirm
						// hands this session reply to the callback.
						if (session.isService) {
							StringResolver.init(session.payContext.activity);
							StringResolver.getString("pay_confirm_update");
							// 先show dialog，点确认后再升级
							DialogBuilder builder = new DialogBuilder(session.payContext.activity);
							StringResolver.init(session.payContext.activity);
							builder.setMessage(StringResolver.getString("pay_client_update")).setNotCancelable().setOnConfirmListener(new UpdateDialogAction(session, updateUrl, callback)).show();
						} else {
							DialogBuilder overdueDialog = new DialogBuilder(session.payContext.activity);
							StringResolver.init(session.payContext.activity);
							overdueDialog.setMessage(StringResolver.getString("pay_is_overdue")).setNotCancelable().setOnConfirmListener(new OverdueConfirmListener(callback, sessionResult)).show();
						}
					}
				} else {
					if (login) {
						StartTask.handleSession(session, sessionResult, callback);
					} else {
						callback.onResponse(sessionResult);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
				if (callback != null) {
					result = new ErrorResult(this);
					result.setCode(-1);
					callback.onResponse(result);
				}
			}

		} else {
			String resultCode = "error";
			if (result != null) {
				resultCode = result.getCode() + "";
			}
			EventReporter.getInstance(session.payContext.activity).report(1103, "beginsession#" + resultCode);
			// This branch checks result.mode, not the code; a null reply gives -1 and goes to the
			// error callback.
			int errorCode = result != null ? result.mode : -1;
			// Mode 32768 wipes the in-memory and saved session data and the stored user id, then
			// reruns init with the same callback. init then either registers the device key or
			// begins a new login session.
			if (errorCode == 32768) {
				SessionStore.getInstance().clear();
				SessionStore.getInstance().clearSaved(session.payContext.activity);
				session.userStore.putString("user_id", "");
				session.init(callback);
			} else if (callback != null) {
				result = new ErrorResult(this);
				result.setCode(-1);
				callback.onResponse(result);
			}

		}
	}
}
