/*
 * Confirm handler used when no denomination covers the amount; with a pay page set, it runs
 * checkLogin with AccountPushCallback.
 */
package com.fentenix.pay.mobile.iapppaysecservice.payplugin.huajian;

import com.fentenix.pay.mobile.iapppaysecservice.ui.ActionListener;

/**
 * 跳转到账户管理页面
 * 
 * 
 */
final class ManageAccountAction extends ActionListener {

	final HuaJianPayHandler owner;

	ManageAccountAction(HuaJianPayHandler newOwner) {
		this.owner = newOwner;
	}

	@Override
	public final void onClick() {
		if (owner.payPage != null) {
			owner.payPage
					.checkLogin(new AccountPushCallback(this));
		}
	}

}
