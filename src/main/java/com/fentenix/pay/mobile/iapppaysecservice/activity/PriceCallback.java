package com.fentenix.pay.mobile.iapppaysecservice.activity;

import com.fentenix.pay.mobile.protocol.request.PayRequest2;
import com.fentenix.pay.mobile.iapppaysecservice.activity.payment.PayActivity;

final class PriceCallback implements ActionCallback {
    final PayActivity dispatcher;
    final PayController activity;


    PriceCallback(PayActivity dispatcher, PayController controller) {
        this.dispatcher = dispatcher;
        this.activity = controller;

    }

    @Override
    public final void onAction() {
        PayRequest2 request = new PayRequest2();
        request.amount = this.dispatcher.controller.amount;
        request.productDesc = this.activity.payModel.getTitle() + " " + this.activity.payModel.getSubtitle();
        request.userId = this.activity.userInfo.getUserId();
        request.channelId = this.activity.payModel.getAppInfo();
        PriceTask task = new PriceTask(this, this.activity, request);
        task.startTenPay();
    }
}
