/*
 * Confirm action of the final sync failure dialog; it passes "9999" as both arguments of the
 * processor's onResult.
 */
package com.fentenix.pay.mobile.iapppaysecservice.payplugin.wigame;

import com.fentenix.pay.mobile.iapppaysecservice.ui.ActionListener;

final class SyncCancelCallback extends ActionListener {

	final SyncRetryCallback parent;

	SyncCancelCallback(SyncRetryCallback syncRetryCallback) {
		super();
		parent = syncRetryCallback;
	}

	@Override
	public final void onClick() {

		parent.owner.onResult("9999", "9999");
	}
}
