package com.fentenix.pay.mobile.iapppaysecservice;

import com.fentenix.pay.mobile.protocol.response.SessionResponse;
import com.fentenix.pay.mobile.iapppaysecservice.ui.ActionListener;

final class OverdueConfirmListener extends ActionListener {

	final BeginSessionListener listener;
	final SessionResponse result;

	OverdueConfirmListener(BeginSessionListener listener, SessionResponse result) {
		this.listener = listener;
		this.result = result;
	}

	@Override
	public final void onClick() {
		if (this.listener.callback != null && this.result != null) {
			this.listener.callback.onResult(this.result);
		}
	}
}
