/*
 * Confirm listener for PayProxy's init-error dialog. It holds the proxy, and its onClick body is
 * empty.
 */
package com.fentenix.pay.api.android;

import com.fentenix.pay.mobile.iapppaysecservice.ui.ActionListener;

class PayProxyDismissListener extends ActionListener {
	final PayProxy proxy;

	PayProxyDismissListener(PayProxy proxy) {
		super();
		this.proxy = proxy;
	}

	@Override
	public final void onClick() {
	}
}
