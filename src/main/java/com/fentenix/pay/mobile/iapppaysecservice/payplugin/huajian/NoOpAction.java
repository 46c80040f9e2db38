/*
 * Cancel handler for the fast-pay offer; it does nothing, so no order is requested.
 */
package com.fentenix.pay.mobile.iapppaysecservice.payplugin.huajian;

import com.fentenix.pay.mobile.iapppaysecservice.ui.ActionListener;

/**
 * 不继续进行快充
 * 
 * 
 */
final class NoOpAction extends ActionListener {

	final HuaJianPayHandler owner;

	NoOpAction(HuaJianPayHandler newOwner) {
		this.owner = newOwner;
	}

	@Override
	public final void onClick() {
	}
}
