package com.fentenix.pay.api.android;

import com.fentenix.pay.mobile.iapppaysecservice.ui.ActionListener;

// Closes the missing app id notice of init, as PayProxyDismissListener closes the pay's: init has
// no pay running and no callback to answer (a later pay is refused and answered by PayProxy).
class PayConnectDismissListener extends ActionListener {
	final PayConnect connect;

	PayConnectDismissListener(PayConnect connect) {
		super();
		this.connect = connect;
	}

	@Override
	public final void onClick() {
	}
}
