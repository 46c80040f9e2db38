package com.fentenix.pay.mobile.iapppaysecservice.activity;

import com.fentenix.pay.mobile.protocol.request.PayRequest2;
import com.fentenix.pay.mobile.iapppaysecservice.activity.payment.PayActivity;

final class PriceCallback implements ActionCallback {
    final PayActivity page;
    final PayController controller;


    PriceCallback(PayActivity page, PayController controller) {
        this.page = page;
        this.controller = controller;

    }

    @Override
    public final void onAction() {
        PayRequest2 request = new PayRequest2();
        request.amount = this.page.controller.amount;
        request.productDesc = this.controller.payModel.getTitle() + " " + this.controller.payModel.getSubtitle();
        request.userId = this.controller.userInfo.getUserId();
        request.channelId = this.controller.payModel.getAppInfo();
        PriceTask task = new PriceTask(this, this.controller, request);
        task.startTenPay();
    }
}
