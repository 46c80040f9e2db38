/*
 * Runs the delayed status checks of SmsSendHelper: message 1 calls checkSendStatus, and any other
 * message is ignored.
 */
package com.fentenix.pay.mobile.iapppaysecservice.activity.handler.account;

import android.os.Handler;
import android.os.Message;

final class SmsSendHandler extends Handler {

    final SmsSendHelper helper;

    SmsSendHandler(SmsSendHelper helper) {
        this.helper = helper;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                this.helper.checkSendStatus();
                break;
        }
    }

}
