/*
 * Opens the forget-password page over the current one when the device has a SIM card, and
 * otherwise only shows a short toast. Opening keeps the page stack's order: the current page is
 * pushed first, then the new handler is shown, then its pageState is made current, so back returns
 * to the page that was showing.
 */
package com.fentenix.pay.mobile.iapppaysecservice.activity.handler.account;

import android.app.Activity;
import android.view.View;
import android.widget.Toast;

import com.fentenix.pay.mobile.iapppaysecservice.res2jar.StringResolver;
import com.fentenix.pay.mobile.iapppaysecservice.utils.DeviceInfo;

final class ForgetPasswordClickListener implements View.OnClickListener {

	final AccountFormHandler owner;
	
	ForgetPasswordClickListener(AccountFormHandler owner) {
		this.owner = owner;
	}
	
	@Override
	public final void onClick(View view) {
		if (DeviceInfo.hasSimCard(owner.host.controller.activity)) {
			owner.host.pageStack.push(owner.host.currentPage);
			ForgetPasswordHandler passwordHandler = new ForgetPasswordHandler(owner.host);
			passwordHandler.show();
			owner.host.currentPage = passwordHandler.pageState;
		} else {
			Activity activity = owner.host.controller.activity;
			// The resolver is initialised with the activity before the string is looked up.
			StringResolver.init(owner.host.controller.activity);
			Toast.makeText(activity,
					StringResolver.getString("pay_not_sim_50"), Toast.LENGTH_SHORT).show();
		}
	}
	
}
