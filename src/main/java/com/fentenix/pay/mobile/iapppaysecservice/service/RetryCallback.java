/*
 * Handles the confirm button of the error dialog that RequestTask.onPostExecute shows. A response
 * with code 9999, the code the pricing wait sets, cancels the listener and exits the pay flow
 * through PaySession. Any other failed response goes to the listener unchanged.
 */
package com.fentenix.pay.mobile.iapppaysecservice.service;

import com.fentenix.pay.mobile.iapppaysecservice.PaySession;
import com.fentenix.pay.mobile.iapppaysecservice.ui.ActionListener;

final class RetryCallback extends ActionListener {
    final SecRequestManager.RequestTask owner;

    RetryCallback(SecRequestManager.RequestTask task) {
        owner = task;
    }

    @Override
    public final void onClick() {
        if (9999 == owner.context.response.getCode()) {
            owner.context.listener.onCancel();
            PaySession.getInstance().getPayController().exitPay();
        } else {
            owner.context.listener.onResponse(owner.context.response);
        }
    }
}
