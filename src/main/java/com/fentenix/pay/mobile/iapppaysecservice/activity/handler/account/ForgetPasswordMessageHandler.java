/*
 * Sends the pending reset request when message 1 arrives. That message is posted right after an
 * SMS is sent, or 3 seconds later by ModifyPwdCallback on a retry.
 */
package com.fentenix.pay.mobile.iapppaysecservice.activity.handler.account;

import android.os.Message;

import com.fentenix.pay.mobile.iapppaysecservice.activity.handler.RequestHandler;
import com.fentenix.pay.mobile.iapppaysecservice.service.SecRequestManager;
import com.fentenix.pay.mobile.protocol.request.ModifyPasswordRequest;

final class ForgetPasswordMessageHandler extends RequestHandler {
	final ForgetPasswordHandler owner;

	ForgetPasswordMessageHandler(ForgetPasswordHandler owner) {
		this.owner = owner;
	}

	@Override
	public void handleMessage(Message msg) {

		switch (msg.what) {
		case 1:
			// Uses the request and task last stored on this handler, cast to
			// ModifyPasswordRequest.
			SecRequestManager.getInstance().send(owner.activity.controller, 
											  (ModifyPasswordRequest)request, task);
			break;
		default:
			break;
		}
		
	}

}
