/*
 * Confirm handler for the fast-pay offer: it requests an order that pays the original amount but
 * charges the larger denomination, e.g. amount 800 with denomination 1000.
 */
package com.fentenix.pay.mobile.iapppaysecservice.payplugin.huajian;

import com.fentenix.pay.mobile.iapppaysecservice.ui.ActionListener;

/**
 * 继续快充
 * 
 * 
 */
final class FastPayAction extends ActionListener {

	final HuaJianPayHandler owner;
	final int denomination;

	FastPayAction(HuaJianPayHandler newOwner, int denoFee) {
		this.owner = newOwner;
		this.denomination = denoFee;
	}

	@Override
	public final void onClick() {
		String payModelId = owner.payContext.payModel.getPayModelId();
		owner.requestOrder(payModelId, owner.amount, denomination);
	}
}
