package com.fentenix.pay.mobile.iapppaysecservice.activity;

import com.fentenix.pay.mobile.protocol.request.PayRequest2;
import com.fentenix.pay.mobile.iapppaysecservice.payplugin.tenpay.TenPayHandler;

final class PriceTask extends TenPayHandler {
    final PriceCallback owner;

    PriceTask(PriceCallback owner, PayController controller, PayRequest2 request) {
        super(controller, request);
        this.owner = owner;
    }

    @Override
    public final void onPaySuccess() {
        this.owner.activity.checkLeadRegistration();
    }
}
