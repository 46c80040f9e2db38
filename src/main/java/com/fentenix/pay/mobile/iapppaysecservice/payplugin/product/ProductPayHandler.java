/*
 * Sends the product pay's ProductRequest when its page's pay button is pressed.
 */
package com.fentenix.pay.mobile.iapppaysecservice.payplugin.product;

import android.view.View;

import com.fentenix.pay.mobile.iapppaysecservice.activity.payment.PayActivity;
import com.fentenix.pay.mobile.iapppaysecservice.payplugin.PanelPayHandler;
import com.fentenix.pay.mobile.iapppaysecservice.service.SecRequestManager;
import com.fentenix.pay.mobile.protocol.model.PayMethod;
import com.fentenix.pay.mobile.protocol.request.ProductRequest;

/** The product pay (11): its page orders the pay with a ProductRequest. */
public final class ProductPayHandler extends PanelPayHandler {
	private final ProductRequest request;

	public ProductPayHandler(PayActivity host, String title, PayMethod method, ProductRequest request, View panel) {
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
