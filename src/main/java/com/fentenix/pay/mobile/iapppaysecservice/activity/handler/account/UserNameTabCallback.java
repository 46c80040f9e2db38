/*
 * Forwards a finished user-name registration to the tab's registerCallback, read at call time;
 * this callback is installed only when that field is non-null.
 */
package com.fentenix.pay.mobile.iapppaysecservice.activity.handler.account;

import com.fentenix.pay.mobile.iapppaysecservice.activity.ActionCallback;

final class UserNameTabCallback implements ActionCallback {
    final AccountRegisterTab tab;

    UserNameTabCallback(AccountRegisterTab tab) {
        this.tab = tab;
    }

    @Override
    public final void onAction() {
        tab.registerCallback.onAction();
    }
}
