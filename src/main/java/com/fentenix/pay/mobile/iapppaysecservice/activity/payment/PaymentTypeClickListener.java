/*
 * Opens the pay type grid. It reports 1205 with the current charge ids, then 1301, saves the
 * current page on the stack, shows a PayTypeGridHandler and marks its state 1301.
 */
package com.fentenix.pay.mobile.iapppaysecservice.activity.payment;

import android.view.View;

import com.fentenix.pay.mobile.iapppaysecservice.activity.handler.PayTypeGridHandler;
import com.fentenix.pay.transinfo.EventReporter;

import java.util.Iterator;

final class PaymentTypeClickListener implements android.view.View.OnClickListener {
	final CashierPage page;
	
	PaymentTypeClickListener(CashierPage page) {
		this.page = page;
	}

	@Override
	public final void onClick(View v) {
    	String chargeIds = "";
    	// A set fallbackCharge takes priority and sends only its own id. With no fallback and no
    	// items, the report carries an empty string.
    	if (page.controller.fallbackCharge != null) {
    		chargeIds = "" + page.controller.fallbackCharge.id;
    	} else if (!page.controller.chargeItems.isEmpty()) {
    		for (Iterator iterator = page.controller.chargeItems.iterator(); iterator.hasNext();) {
    			String chargeId = (String) iterator.next();
    			chargeIds = chargeIds + "#" + chargeId;
    		}
    		// Each id is prefixed with '#', so the first character is dropped: items 1 and 5 give
    		// "#1#5" and then "1#5".
    		chargeIds = chargeIds.substring(1);
    	}
    	EventReporter.getInstance(page.controller.activity).report(1205, chargeIds);
		EventReporter.getInstance(page.controller.activity).report(1301);
		page.pageStack.push(page.currentPage);
		PayTypeGridHandler payhandler = new PayTypeGridHandler(page);
		payhandler.show();
		page.currentPage = payhandler.pageState;
		// The state is set after the new page becomes current, so the pushed page keeps its own
		// state.
		page.currentPage.state = 1301;
	}
}
