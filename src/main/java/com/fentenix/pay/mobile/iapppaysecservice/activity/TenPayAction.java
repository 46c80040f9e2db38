/*
 * Builds a TenPay token request from the current pay and starts the TenPay flow, with the result
 * going to TenPayResultHandler.
 */
package com.fentenix.pay.mobile.iapppaysecservice.activity;

import com.fentenix.pay.mobile.protocol.request.TenPayTokenRequest;
import com.fentenix.pay.mobile.iapppaysecservice.activity.payment.PayActivity;

final class TenPayAction implements ActionCallback {
    final PayActivity page;
    final PayController controller;


    TenPayAction(PayActivity page, PayController controller) {
        this.page = page;
        this.controller = controller;

    }

    @Override
    public final void onAction() {
        TenPayTokenRequest request = new TenPayTokenRequest();
        request.amount = this.page.controller.amount;
        // Title and subtitle are joined by a single space. For example, "Gems" and "100" give
        // "Gems 100".
        request.productDesc = this.controller.payModel.getTitle() + " " + this.controller.payModel.getSubtitle();
        request.userId = this.controller.selectedPayItem.getUserId();
        request.channelId = this.controller.payModel.getAppInfo();
        // The handler keeps this action, so its success callback can reach the controller through
        // it.
        TenPayResultHandler task = new TenPayResultHandler(this, this.controller, request);
        task.startTenPay();
    }
}
