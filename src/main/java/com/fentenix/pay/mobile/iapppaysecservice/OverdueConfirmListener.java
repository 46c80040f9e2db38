/*
 * Confirm action of the overdue notice: it passes the stored reply to the callback, and does
 * nothing when either the callback or the reply is null.
 */
package com.fentenix.pay.mobile.iapppaysecservice;

import com.fentenix.pay.mobile.protocol.response.BaseResponse;
import com.fentenix.pay.mobile.iapppaysecservice.ui.ActionListener;

final class OverdueConfirmListener extends ActionListener {

	final StartTask.ResultCallback callback;
	final BaseResponse result;

	OverdueConfirmListener(StartTask.ResultCallback callback, BaseResponse result) {
		this.callback = callback;
		this.result = result;
	}

	@Override
	public final void onClick() {
		if (this.callback != null && this.result != null) {
			this.callback.onResponse(this.result);
		}
	}
}
