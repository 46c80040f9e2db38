/*
 * Forwards a finished phone registration to the tab's registerCallback, which is read at call time
 * and is non-null when this callback is installed.
 */
package com.fentenix.pay.mobile.iapppaysecservice.activity.handler.account;

import com.fentenix.pay.mobile.iapppaysecservice.activity.ActionCallback;

final class PhoneTabCallback implements ActionCallback {
    final AccountRegisterTab tab;

    PhoneTabCallback(AccountRegisterTab tab) {
        this.tab = tab;
    }

    @Override
    public final void onAction() {
        tab.registerCallback.onAction();
    }
}
