/*
 * Opens the account form over the cashier when its view is clicked, after reporting event 1206;
 * back then returns to the page that was showing.
 */
package com.fentenix.pay.mobile.iapppaysecservice.activity.payment;

import android.view.View;

import com.fentenix.pay.mobile.iapppaysecservice.activity.handler.account.AccountFormHandler;
import com.fentenix.pay.transinfo.EventReporter;

final class AccountFormClickListener implements android.view.View.OnClickListener {
	final CashierPage page;
	
	AccountFormClickListener(CashierPage page) {
		this.page = page;
	}
	@Override
	public final void onClick(View v) {
		EventReporter.getInstance(page.controller.activity).report(1206);
    	// Same push-then-replace order as the account panel: the old page is saved, then
    	// currentPage becomes the form's state.
    	page.pageStack.push(page.currentPage);
    	AccountFormHandler accountform = new AccountFormHandler(page);
    	accountform.show();
    	page.currentPage = accountform.pageState;
	}
}
