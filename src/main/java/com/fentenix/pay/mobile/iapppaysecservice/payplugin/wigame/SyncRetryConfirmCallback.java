/*
 * Retries a failed sync by sending the stored PaymentOrder again; the new SyncRetryCallback keeps
 * the same order, so a further -1 or -2 offers another retry.
 */
package com.fentenix.pay.mobile.iapppaysecservice.payplugin.wigame;

import com.fentenix.pay.mobile.iapppaysecservice.service.SecRequestManager;
import com.fentenix.pay.mobile.iapppaysecservice.ui.ActionListener;

final class SyncRetryConfirmCallback extends ActionListener {

	final SyncRetryCallback parent;

	SyncRetryConfirmCallback(SyncRetryCallback syncRetryCallback) {
		super();
		parent = syncRetryCallback;
	}

	@Override
	public final void onClick() {

		SecRequestManager.getInstance().send(parent.owner.controller, parent.order,
				new SyncRetryCallback(parent.owner, parent.owner.controller.activity, "正在同步信息,请稍侯...", parent.order));
	}
}
