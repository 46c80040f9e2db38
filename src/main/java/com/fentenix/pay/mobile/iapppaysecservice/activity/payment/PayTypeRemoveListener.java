/*
 * Starts payment with the tapped method and an id list headed by that method. The rest of
 * chargeItems follows, joined with '#'.
 */
package com.fentenix.pay.mobile.iapppaysecservice.activity.payment;

import android.view.View;

import com.fentenix.pay.mobile.protocol.model.PayMethod;
import com.fentenix.pay.mobile.iapppaysecservice.activity.PayDispatcher;

import java.util.Iterator;

final class PayTypeRemoveListener implements android.view.View.OnClickListener {
	final PayMethod method;
	final CashierPage page;
	
	PayTypeRemoveListener(CashierPage page, PayMethod payinfo) {
		this.page = page;
		method = payinfo;
	}

	@Override
	public final void onClick(View v) {
        // The removal acts on the controller's own chargeItems, so the removed id stays out for
        // any later listener.
        page.controller.chargeItems.remove(""+method.id);
        String s = "" + method.id;
        // With method 4 and items 2 and 6 left, the list is "4#2#6".
        for (Iterator<String> iterator = page.controller.chargeItems.iterator(); iterator.hasNext(); s = s + "#" + iterator.next());
        PayDispatcher.startPay(page, method, s);
	}
}
