/*
 * After a resent registration SMS is confirmed, posts message 1 so the page sends again the
 * request and task stored from the first attempt.
 */
package com.fentenix.pay.mobile.iapppaysecservice.activity.handler.account;

import android.app.Activity;

final class ResendSmsSender extends SmsSendHelper {

    final ResendSmsAction action;

    ResendSmsSender(ResendSmsAction action,
                    Activity activity, String phoneNumber, String smsContent) {
        super(activity, phoneNumber, smsContent);
        this.action = action;
    }

    @Override
    public final void onSmsSent() {
        action.handler.page.messageHandler.sendEmptyMessage(1);
    }

}
