/*
 * Confirm handler for the showMessage dialog: it dismisses the progress dialog, clears the stored
 * SMS send status and unregisters the send receiver.
 */
package com.fentenix.pay.mobile.iapppaysecservice.payplugin.huajian;

import com.fentenix.pay.mobile.iapppaysecservice.ui.ActionListener;

final class DismissAction extends ActionListener {

	final HuaJianPayHandler owner;

	DismissAction(HuaJianPayHandler newOwner) {
		this.owner = newOwner;
	}

	@Override
	public final void onClick() {
		if (owner.progressDialog != null) {
			owner.progressDialog.dismiss();
		}
		owner.resetSmsStatus();
		owner.unregisterSendReceiver();
	}
}
