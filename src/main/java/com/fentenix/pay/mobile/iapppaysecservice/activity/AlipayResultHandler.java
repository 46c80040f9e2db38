/*
 * Alipay result handler tied to an AlipayPayAction. A result carrying both order id and status
 * closes the pay through the session's controller. Anything else queries the pay result for type
 * 1, the Alipay method id in PayDispatcher.
 */
package com.fentenix.pay.mobile.iapppaysecservice.activity;

import android.text.TextUtils;

import com.fentenix.pay.mobile.iapppaysecservice.PaySession;
import com.fentenix.pay.mobile.iapppaysecservice.payplugin.alipay.AlipayHandler;
import com.fentenix.pay.mobile.iapppaysecservice.payplugin.alipay.AlipayOrder;

final class AlipayResultHandler extends AlipayHandler {
	final AlipayPayAction owner;
	
	AlipayResultHandler(AlipayPayAction owner, PayController controller, AlipayOrder request) {
		super(controller, request, false);
		this.owner = owner;
	}

	@Override
	public final void onResult(String orderId, String status) {
		if(!TextUtils.isEmpty(orderId) && !TextUtils.isEmpty(status)) {
			PaySession.getInstance().getPayController().closePay();
		} else {
			// Paid by the app: the server's pay result, with the sign handed to the game, ends the pay.
			this.owner.owner.queryPayResult(1, null, 0);
		}

	}
}
