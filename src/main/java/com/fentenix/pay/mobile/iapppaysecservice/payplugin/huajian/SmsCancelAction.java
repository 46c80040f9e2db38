/*
 * Cancel handler for the first-SMS prompt: it reports event 1502, then undoes what firstSend set
 * up by dismissing the progress dialog, clearing the stored status and unregistering the receiver.
 */
package com.fentenix.pay.mobile.iapppaysecservice.payplugin.huajian;

import com.fentenix.pay.mobile.iapppaysecservice.ui.ActionListener;
import com.fentenix.pay.transinfo.EventReporter;

/**
 * 取消短信支付
 */
final class SmsCancelAction extends ActionListener {

	final HuaJianPayHandler owner;

	SmsCancelAction(HuaJianPayHandler newOwner) {
		this.owner = newOwner;
	}

	@Override
	public final void onClick() {
		EventReporter.getInstance(owner.payContext.activity)
				.report(1502);
		if (owner.progressDialog != null) {
			owner.progressDialog.dismiss();
		}
		owner.resetSmsStatus();
		owner.unregisterSendReceiver();
	}
}
