/*
 * Confirm action of the send-failure dialog. It dismisses the progress dialog, resets the stored
 * send status and unregisters the receiver. It does not call onSmsSent, so no registration request
 * follows.
 */
package com.fentenix.pay.mobile.iapppaysecservice.activity.handler.account;

import com.fentenix.pay.mobile.iapppaysecservice.ui.ActionListener;

final class SmsSendCancelAction extends ActionListener {

    final SmsSendHelper helper;

    SmsSendCancelAction(SmsSendHelper helper) {
        this.helper = helper;
    }

    @Override
    public final void onClick() {
        if (this.helper.progressDialog != null) {
            this.helper.progressDialog.dismiss();
        }
        this.helper.clearSendStatus();
        this.helper.unregisterSmsReceiver();
    }

}
