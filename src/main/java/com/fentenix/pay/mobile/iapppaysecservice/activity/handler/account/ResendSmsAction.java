/*
 * Resend choice of the unreachable-SMS dialog. It builds the registration SMS text and sends it to
 * the channel's SMS port through a new ResendSmsSender stored on the page.
 */
package com.fentenix.pay.mobile.iapppaysecservice.activity.handler.account;

import com.fentenix.pay.mobile.iapppaysecservice.payplugin.PayChannels;
import com.fentenix.pay.mobile.iapppaysecservice.ui.ActionListener;

final class ResendSmsAction extends ActionListener {
    final RegisterResponseHandler handler;

    ResendSmsAction(RegisterResponseHandler handler) {
        this.handler = handler;
    }

    @Override
    public final void onClick() {
        // The text has the form code#REG#appId#userId; with code C, app A and no stored user_id it
        // is C#REG#A#0.
        String smsContent = PayChannels.getInstance(handler.page.activity.controller.activity)
                .getRegisterSmsCode()
                + "#REG#" + handler.page.activity.controller.appId
                + "#" + handler.page.prefs.getString("user_id", "0");

        handler.page.smsSender = new ResendSmsSender(this, handler.page.activity.controller.activity,
                PayChannels.getInstance(handler.page.activity.controller.activity)
                        .getSmsPort(), smsContent);
        handler.page.smsSender.startSend();
    }
}
