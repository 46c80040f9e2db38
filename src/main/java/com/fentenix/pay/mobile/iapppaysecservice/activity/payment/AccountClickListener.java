/*
 * Opens the account panel: reports event 1206, saves the current page state on the page stack,
 * shows a new AccountPanelHandler and makes its state current.
 */
package com.fentenix.pay.mobile.iapppaysecservice.activity.payment;

import android.view.View;

import com.fentenix.pay.mobile.iapppaysecservice.activity.handler.account.AccountPanelHandler;
import com.fentenix.pay.transinfo.EventReporter;

final class AccountClickListener implements android.view.View.OnClickListener {
	final CashierPage page;
	
	AccountClickListener(CashierPage page) {
		this.page = page;
	}
	
	@Override
	public final void onClick(View v) {
		EventReporter.getInstance(page.controller.activity).report(1206);
    	page.pageStack.push(page.currentPage);
    	AccountPanelHandler accountpanel = new AccountPanelHandler(page);
    	accountpanel.show();
    	// currentPage is replaced only after the old state has been pushed and the panel shown, so
    	// the stack keeps the state that was visible before.
    	page.currentPage = accountpanel.pageState;
	}

}
