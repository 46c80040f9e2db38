package com.fentenix.pay.mobile.iapppaysecservice.activity;

import com.fentenix.pay.mobile.iapppaysecservice.payplugin.charge.PluginFlags;

final class ChargeTask extends PluginFlags {
	final ChargeCallback owner;
	
	ChargeTask(ChargeCallback owner, PayController controller, String title, String appInfo, String userId, int amount) {
		super(controller, title, appInfo, userId, amount, 0);
		this.owner = owner;
	}

    @Override
	public final void onExecute() {

	}
}
