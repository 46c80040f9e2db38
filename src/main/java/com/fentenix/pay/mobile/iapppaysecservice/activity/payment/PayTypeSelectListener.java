/*
 * Starts payment with the tapped tile's method. The id list is built from a copy of chargeItems,
 * so the shared collection stays as the layout listener left it.
 */
package com.fentenix.pay.mobile.iapppaysecservice.activity.payment;

import android.view.View;

import com.fentenix.pay.mobile.protocol.model.PayMethod;
import com.fentenix.pay.mobile.iapppaysecservice.activity.PayDispatcher;

import java.util.ArrayList;
import java.util.Iterator;

final class PayTypeSelectListener implements android.view.View.OnClickListener {
	final PayMethod method;
	final PayTypeLayoutListener listener;
	
	PayTypeSelectListener(PayTypeLayoutListener listener, PayMethod payinfo) {
		this.listener = listener;
		method = payinfo;
	}

	@Override
	public final void onClick(View v) {
		ArrayList<String> arraylist = new ArrayList<String>();
		for (String chargeId : listener.page.controller.chargeItems) {
			arraylist.add(chargeId);
		}
		// remove on the copy drops only the first string equal to the method id, so an id that is
		// not present leaves the copy unchanged.
		arraylist.remove(""+method.id);
		String chargeIds = "" + method.id;
		// With method 2 and items 2, 4 and 6, the copy becomes 4 and 6 and chargeIds becomes
		// "2#4#6".
		for (Iterator<String> iterator = arraylist.iterator(); iterator.hasNext(); chargeIds = chargeIds + "#" + iterator.next());
		PayDispatcher.startPay(listener.page, method, chargeIds);
	}
}
