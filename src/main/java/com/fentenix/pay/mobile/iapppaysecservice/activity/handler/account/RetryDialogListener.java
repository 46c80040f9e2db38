package com.fentenix.pay.mobile.iapppaysecservice.activity.handler.account;

import com.fentenix.pay.mobile.iapppaysecservice.ui.ActionListener;

final class RetryDialogListener extends ActionListener {
    final UserActiveCallback owner;

    RetryDialogListener(final UserActiveCallback outer) {
        super();
        this.owner = outer;
    }

    @Override
    public final void onClick() {
    }
}
