/*
 * Takes the order number reply and stores it in the processor's tradeNo. It then starts a WiGame
 * purchase of the product mapped to the order's denomination, and WiGamePaymentListener receives
 * the outcome.
 */
package com.fentenix.pay.mobile.iapppaysecservice.payplugin.wigame;

import android.app.Activity;

import com.fentenix.pay.mobile.iapppaysecservice.payplugin.PayChannels;
import com.fentenix.pay.mobile.iapppaysecservice.progress.ProgressTask;
import com.fentenix.pay.mobile.protocol.response.BaseResponse;
import com.fentenix.pay.mobile.protocol.response.OrderResult;
import com.wiyun.game.WiGame;

final class FastPayWiGameCallback extends ProgressTask {

	final FastPayProcessor owner;

	FastPayWiGameCallback(FastPayProcessor fastPayProcessor, Activity activity, String message) {
		super(activity, message);
		owner = fastPayProcessor;
	}

	@Override
	public final void onResponse(BaseResponse orderNoResult) {

		super.onResponse(orderNoResult);

		if (orderNoResult.getCode() == 0) {

			owner.tradeNo = ((OrderResult) orderNoResult).orderNo;

			PayChannels payChannels = PayChannels.getInstance(owner.controller.activity);

			PayChannels.WiGameProduct product = payChannels.getWiGameProduct(owner.order.denomination);

			try {

				// If getWiGameProduct returns null, reading productId throws inside this try, so
				// that case ends in the same failure dialog as any exception from buy.
				WiGame.buy(product.productId, owner.productName, null, new WiGamePaymentListener(this));

			} catch (Exception e) {

				new WiGamePaymentListener(this).onBuyProductFailed(e.toString());
			}

		}

	}
}
