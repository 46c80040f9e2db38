/*
 * Passed by ManageAccountAction to payPage.checkLogin; when run, it pushes the current page onto
 * the pay page's stack, shows a new PayStep and makes its page current with state 2301.
 */
package com.fentenix.pay.mobile.iapppaysecservice.payplugin.huajian;

import com.fentenix.pay.mobile.iapppaysecservice.activity.ActionCallback;
import com.fentenix.pay.mobile.iapppaysecservice.activity.handler.charge.PayStep;

final class AccountPushCallback implements ActionCallback {

	final ManageAccountAction parent;

	AccountPushCallback(ManageAccountAction newParent) {
		this.parent = newParent;
	}

	@Override
	public final void onAction() {
		parent.owner.payPage.pageStack.push(parent.owner.payPage.currentPage);
		PayStep account = new PayStep(parent.owner.payPage);
		account.show();
		parent.owner.payPage.currentPage = account.pageState;
		parent.owner.payPage.currentPage.state = 2301;
	}
}
