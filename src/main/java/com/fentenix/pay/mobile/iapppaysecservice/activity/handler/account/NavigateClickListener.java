/*
 * Opens the registration tab from the login form. It pushes the current page first so that page
 * can be returned to, then records the new tab's page state as current.
 */
package com.fentenix.pay.mobile.iapppaysecservice.activity.handler.account;

import android.view.View;

final class NavigateClickListener implements View.OnClickListener {

	final AccountFormHandler owner;

	NavigateClickListener(AccountFormHandler owner) {
		this.owner = owner;
	}
	
	@Override
	public final void onClick(View view) {
		owner.host.pageStack.push(owner.host.currentPage);
		AccountRegisterTab registerTab = new AccountRegisterTab(owner.host);
		registerTab.show();
		owner.host.currentPage = registerTab.pageState;
	}
	
}
