/*
 * Starts payment with the chosen method. The id list puts the method first and the remaining
 * charge items after it, each separated by '#'.
 */
package com.fentenix.pay.mobile.iapppaysecservice.activity.payment;

import android.view.View;

import com.fentenix.pay.mobile.protocol.model.PayMethod;
import com.fentenix.pay.mobile.iapppaysecservice.activity.PayDispatcher;

import java.util.Iterator;

final class PayTypeClearListener implements android.view.View.OnClickListener {
	final PayMethod method;
	final CashierPage page;
	
	PayTypeClearListener(CashierPage page, PayMethod payinfo) {
		this.page = page;
		method = payinfo;
	}

	@Override
	public final void onClick(View v) {
        // This removes the id from the controller's shared chargeItems itself, so later readers
        // see it gone.
        page.controller.chargeItems.remove(""+method.id);
        String s = "" + method.id;
        // With id 3 and remaining items 1 and 5, s becomes "3#1#5".
        for (Iterator<String> iterator = page.controller.chargeItems.iterator(); iterator.hasNext(); s = s + "#" + iterator.next());
        PayDispatcher.startPay(page, method, s);
	}
}
