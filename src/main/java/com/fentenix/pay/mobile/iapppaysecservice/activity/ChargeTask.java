/*
 * ChargePluginHandler bound to the ChargeCallback that created it; the last constructor argument
 * passed up is always 0.
 */
package com.fentenix.pay.mobile.iapppaysecservice.activity;

import com.fentenix.pay.mobile.iapppaysecservice.payplugin.charge.ChargePluginHandler;

final class ChargeTask extends ChargePluginHandler {
	final ChargeCallback owner;
	
	ChargeTask(ChargeCallback owner, PayController controller, String title, String appInfo, String userId, int amount) {
		super(controller, title, appInfo, userId, amount, 0);
		this.owner = owner;
	}

    @Override
	public final void onExecute() {

	}
}
