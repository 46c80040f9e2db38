/*
 * A dialog action listener whose onClick is empty, so choosing that action runs no code of its
 * own; it holds the UserActiveCallback it was made for.
 */
package com.fentenix.pay.mobile.iapppaysecservice.activity.handler.account;

import com.fentenix.pay.mobile.iapppaysecservice.ui.ActionListener;

final class SwitchFailedDialogListener extends ActionListener {
    final UserActiveCallback owner;

    SwitchFailedDialogListener(final UserActiveCallback owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick() {
    }
}
