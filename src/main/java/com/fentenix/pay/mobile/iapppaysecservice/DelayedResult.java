/*
 * Holds a session response until a click: onClick routes it through StartTask.handleSession when
 * login is set, otherwise hands it straight to the callback.
 */
package com.fentenix.pay.mobile.iapppaysecservice;

import com.fentenix.pay.mobile.protocol.response.SessionResponse;
import com.fentenix.pay.mobile.iapppaysecservice.ui.ActionListener;

final class DelayedResult extends ActionListener {
	final StartTask owner;
	final StartTask.ResultCallback callback;
	final SessionResponse response;
	final boolean login;
	
	DelayedResult(StartTask owner, StartTask.ResultCallback callback, SessionResponse response, boolean login) {
		this.owner = owner;
		this.callback = callback;
		this.response = response;
		this.login = login;
	}

	@Override
	public final void onClick() {
		// A missing callback or response makes the click do nothing.
		if(this.callback != null && this.response != null) {
			if(this.login) {
				StartTask.handleSession(this.owner, this.response, this.callback);
			} else {
				this.callback.onResponse(this.response);
			}
		}

	}
}
