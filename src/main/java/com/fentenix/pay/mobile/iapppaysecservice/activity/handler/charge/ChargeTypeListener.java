/*
 * Starts a top-up through the top-up step's chargeWith, using the method this button was made for.
 */
package com.fentenix.pay.mobile.iapppaysecservice.activity.handler.charge;

import android.view.View;

import com.fentenix.pay.mobile.protocol.model.PayMethod;

/** A top-up method's button on the top-up page. */
final class ChargeTypeListener implements View.OnClickListener {
	final PayStep step;
	final PayMethod method;

	ChargeTypeListener(PayStep step, PayMethod method) {
		this.step = step;
		this.method = method;
	}

	@Override
	public final void onClick(View v) {
		step.chargeWith(method);
	}
}
