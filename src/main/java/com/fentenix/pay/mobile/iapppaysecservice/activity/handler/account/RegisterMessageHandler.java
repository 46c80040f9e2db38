/*
 * Turns message 1 into a network send of the request and task last set on this handler.
 * SmsRegisterSender sets them, and later 113 polls and SMS resends reuse the same pair.
 */
package com.fentenix.pay.mobile.iapppaysecservice.activity.handler.account;

import android.os.Message;

import com.fentenix.pay.mobile.protocol.request.ActiveRequest;
import com.fentenix.pay.mobile.iapppaysecservice.activity.handler.RequestHandler;
import com.fentenix.pay.mobile.iapppaysecservice.service.SecRequestManager;

final class RegisterMessageHandler extends RequestHandler {

    final PhoneRegisterPage page;

    RegisterMessageHandler(PhoneRegisterPage page) {
        this.page = page;
    }


    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                // The stored request is cast to ActiveRequest, so only that type may be set on
                // this handler.
                SecRequestManager.getInstance().send(page.activity.controller, (ActiveRequest) this.request, this.task);
                return;
            default:
                return;
        }
    }
}
