package com.fentenix.pay.mobile.iapppaysecservice.activity;

import com.fentenix.pay.mobile.protocol.request.TenPayTokenRequest;
import com.fentenix.pay.mobile.iapppaysecservice.payplugin.tenpay.TenPayHandler;

final class PriceTask extends TenPayHandler {
    final PriceCallback owner;

    PriceTask(PriceCallback owner, PayController controller, TenPayTokenRequest request) {
        super(controller, request);
        this.owner = owner;
    }

    @Override
    public final void onPaySuccess() {
        // Paid by the app: the server's pay result, with the sign handed to the game, ends the pay.
        this.owner.activity.queryPayResult2(9, null, 0);
    }
}
