/*
 * Carries out the resends that the charge and pay-result callbacks schedule with sendEmptyMessage.
 * It passes the request, task and requestId held by the base handler to SecRequestManager, and
 * unknown message ids do nothing.
 */
package com.fentenix.pay.mobile.iapppaysecservice.activity;

import android.os.Message;

import com.fentenix.pay.mobile.protocol.request.ChargeQueryRequest;
import com.fentenix.pay.mobile.protocol.request.QueryRequest;
import com.fentenix.pay.mobile.iapppaysecservice.activity.handler.RequestHandler;
import com.fentenix.pay.mobile.iapppaysecservice.service.SecRequestManager;

final class PayTaskHandler extends RequestHandler {
	final PayController owner;
	
	PayTaskHandler(PayController owner) {
		this.owner = owner;
	}
	
	@Override
	public final void handleMessage(Message msg) {
		// 1 resends the pending charge request, 2 the pending query request
		switch(msg.what) {
			case 1: {
				// request must hold a ChargeQueryRequest when message 1 arrives; otherwise this
				// cast throws.
				SecRequestManager.getInstance().send(owner, (ChargeQueryRequest)request, task);
				break;
			}
			
			case 2: {
				SecRequestManager.getInstance().send(owner, (QueryRequest)request, task, requestId);
				break;
			}
			
			default:
				break;
		}
	}
}
