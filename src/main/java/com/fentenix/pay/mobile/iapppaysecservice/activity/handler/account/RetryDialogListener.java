package com.fentenix.pay.mobile.iapppaysecservice.activity.handler.account;

import com.fentenix.pay.mobile.iapppaysecservice.ui.ActionListener;

final class RetryDialogListener extends ActionListener {
    final UserActiveCallback owner;

    RetryDialogListener(final UserActiveCallback owner) {
        super();
        this.owner = owner;
    }

    @Override
    public final void onClick() {
    }
}
