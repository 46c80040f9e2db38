package com.fentenix.pay.mobile.iapppaysecservice.activity;

import com.fentenix.pay.mobile.iapppaysecservice.ui.ActionListener;

/**
 * Accepts the offer to set account info after a pay: the account page opens over the cashier, and
 * the success screen follows once the account is set.
 */
final class LeadRegisterListener extends ActionListener {
	final PayController owner;

	LeadRegisterListener(PayController owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick() {
		owner.navState.checkLogin(new PaySuccessCallback(owner));
	}
}
