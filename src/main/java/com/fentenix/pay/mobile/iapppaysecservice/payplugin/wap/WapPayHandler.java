/*
 * Sends the WAP pay's OrderRequest when its page's pay button is pressed.
 */
package com.fentenix.pay.mobile.iapppaysecservice.payplugin.wap;

import android.view.View;

import com.fentenix.pay.mobile.iapppaysecservice.activity.payment.PayActivity;
import com.fentenix.pay.mobile.iapppaysecservice.payplugin.PanelPayHandler;
import com.fentenix.pay.mobile.iapppaysecservice.service.SecRequestManager;
import com.fentenix.pay.mobile.protocol.model.PayMethod;
import com.fentenix.pay.mobile.protocol.request.OrderRequest;

/** The WAP pay (2): its page orders the pay with an OrderRequest. */
public final class WapPayHandler extends PanelPayHandler {
	private final OrderRequest request;

	public WapPayHandler(PayActivity host, String title, PayMethod method, OrderRequest request, View panel) {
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
