/*
 * Each click reports event 1207 first and then reloads the cashier page through
 * CashierPage.reloadPage, so the report always precedes the reload.
 */
package com.fentenix.pay.mobile.iapppaysecservice.activity.payment;

import android.view.View;

import com.fentenix.pay.transinfo.EventReporter;

final class ReloadClickListener implements android.view.View.OnClickListener {
	final CashierPage page;
	
	ReloadClickListener(CashierPage page) {
		this.page = page;
	}
	
    @Override
    public final void onClick(View v)
    {
    	EventReporter.getInstance(page.controller.activity).report(1207);
        CashierPage.reloadPage(page);
    }

}
