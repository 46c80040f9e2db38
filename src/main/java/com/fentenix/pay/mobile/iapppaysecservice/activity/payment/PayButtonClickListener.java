/*
 * Starts a pay with the button's method through PayDispatcher, passing along an event string of
 * ids joined by "#".
 */
package com.fentenix.pay.mobile.iapppaysecservice.activity.payment;

import android.view.View;

import com.fentenix.pay.mobile.iapppaysecservice.activity.PayDispatcher;
import com.fentenix.pay.mobile.protocol.model.PayMethod;

/**
 * The main pay button: pays with its method. The event lists that method's id first, then the
 * other methods shown (chargeItems), e.g. "5#3#9".
 */
final class PayButtonClickListener implements View.OnClickListener {
	final CashierPage page;
	final PayMethod method;

	PayButtonClickListener(CashierPage page, PayMethod method) {
		this.page = page;
		this.method = method;
	}

	@Override
	public final void onClick(View v) {
		String s = "" + method.id;
		for (String id : page.controller.chargeItems) {
			// Ids are compared as strings, so the method's own id is skipped here and appears only
			// once, at the front; an empty chargeItems gives just the method's id, for example
			// "5".
			if (!id.equals("" + method.id)) {
				s = s + "#" + id;
			}
		}
		PayDispatcher.startPay(page, method, s);
	}
}
