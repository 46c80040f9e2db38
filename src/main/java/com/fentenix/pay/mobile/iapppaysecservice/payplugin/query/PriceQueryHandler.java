/*
 * Sends the price-query pay's NotifyRequest when its page's pay button is pressed.
 */
package com.fentenix.pay.mobile.iapppaysecservice.payplugin.query;

import android.view.View;

import com.fentenix.pay.mobile.iapppaysecservice.activity.payment.PayActivity;
import com.fentenix.pay.mobile.iapppaysecservice.payplugin.PanelPayHandler;
import com.fentenix.pay.mobile.iapppaysecservice.service.SecRequestManager;
import com.fentenix.pay.mobile.protocol.model.PayMethod;
import com.fentenix.pay.mobile.protocol.request.NotifyRequest;

/** The price-query (card) pay (8): its page orders the pay with a NotifyRequest. */
public final class PriceQueryHandler extends PanelPayHandler {
	private final NotifyRequest request;

	public PriceQueryHandler(PayActivity host, String title, PayMethod method, NotifyRequest request, View panel) {
		super(host, title, method, panel);
		this.request = request;
	}

	@Override
	protected void submit() {
		// The same request object goes out on each press; the reply goes to the callback given by
		// the base class's orderCallback.
		SecRequestManager.getInstance().send(host.controller, request, orderCallback());
	}
}
