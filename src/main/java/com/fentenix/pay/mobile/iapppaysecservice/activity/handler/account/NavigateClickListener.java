package com.fentenix.pay.mobile.iapppaysecservice.activity.handler.account;

import android.view.View;

final class NavigateClickListener implements View.OnClickListener {

	final AccountFormHandler owner;

	NavigateClickListener(AccountFormHandler owner) {
		this.owner = owner;
	}
	
	@Override
	public final void onClick(View view) {
		owner.payActivity.handlerStack.push(owner.payActivity.currentPage);
		AccountRegisterTab registerTab = new AccountRegisterTab(owner.payActivity);
		registerTab.open();
		owner.payActivity.currentPage = registerTab.page;
	}
	
}
