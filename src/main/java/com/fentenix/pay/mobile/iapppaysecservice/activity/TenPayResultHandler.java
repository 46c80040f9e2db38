/*
 * Hooks into the TenPay plugin's flow, overriding only the success callback. Every other outcome
 * keeps TenPayHandler's behaviour.
 */
package com.fentenix.pay.mobile.iapppaysecservice.activity;

import com.fentenix.pay.mobile.protocol.request.TenPayTokenRequest;
import com.fentenix.pay.mobile.iapppaysecservice.payplugin.tenpay.TenPayHandler;

final class TenPayResultHandler extends TenPayHandler {
    final TenPayAction owner;

    TenPayResultHandler(TenPayAction owner, PayController controller, TenPayTokenRequest request) {
        // The plugin base gets the controller and the filled request. The owner is kept for the
        // success path.
        super(controller, request);
        this.owner = owner;
    }

    @Override
    public final void onPaySuccess() {
        // Paid by the app: the server's pay result, with the sign handed to the game, ends the pay.
        this.owner.controller.queryPayResult(9, null, 0);
    }
}
