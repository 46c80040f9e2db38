/*
 * Reports event 1208 and opens the system dialer prefilled with the stored number. The DIAL action
 * only fills in the number; it does not place the call.
 */
package com.fentenix.pay.mobile.iapppaysecservice.activity.payment;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.fentenix.pay.transinfo.EventReporter;

final class DialClickListener implements android.view.View.OnClickListener
{
	final CashierPage page;
	final String phoneNumber;
    
    DialClickListener(CashierPage page, String phoneNumber)
    {
    	this.page = page;
        this.phoneNumber = phoneNumber;
    }

    @Override
    public final void onClick(View v)
    {
    	EventReporter.getInstance(page.controller.activity).report(1208);
        // A number of 12345 gives the URI "tel:12345".
        Intent dialIntent = new Intent("android.intent.action.DIAL", Uri.parse((new StringBuilder()).append("tel:").append(phoneNumber).toString()));
        page.controller.activity.startActivity(dialIntent);
    }

}
