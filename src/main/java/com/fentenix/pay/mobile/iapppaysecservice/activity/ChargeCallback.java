/*
 * On confirm, starts a ChargeTask titled with the pay model's title and subtitle joined by a
 * space, for the selected user, the app info and the page amount.
 */
package com.fentenix.pay.mobile.iapppaysecservice.activity;

import com.fentenix.pay.mobile.iapppaysecservice.activity.payment.PayActivity;

final class ChargeCallback implements ActionCallback {
	final PayController controller;
	final PayActivity page;
	
	ChargeCallback(PayController controller, PayActivity page) {
		this.controller = controller;
		this.page = page;
	}

	@Override
	public final void onAction() {
		String title = this.controller.payModel.getTitle() + " " + this.controller.payModel.getSubtitle();
		ChargeTask task = new ChargeTask(this, this.controller, title, this.controller.payModel.getAppInfo(), this.controller.selectedPayItem.getUserId(), this.page.controller.amount);
		task.start();
	}

}
