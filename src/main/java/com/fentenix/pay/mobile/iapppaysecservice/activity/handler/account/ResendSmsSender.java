package com.fentenix.pay.mobile.iapppaysecservice.activity.handler.account;

import android.app.Activity;

final class ResendSmsSender extends SmsSendHelper {

    final ResendSmsAction action;

    ResendSmsSender(ResendSmsAction action,
                    Activity context, String variation, String smsContext) {
        super(context, variation, smsContext);
        this.action = action;
    }

    @Override
    public final void onSmsSent() {
        action.handler.page.messageHandler.sendEmptyMessage(1);
    }

}
