package com.fentenix.pay.mobile.iapppaysecservice.activity;

import com.fentenix.pay.mobile.iapppaysecservice.activity.payment.PayActivity;

final class ChargeCallback implements ActionCallback {
	final PayController activity;
	final PayActivity dispatcher;
	
	ChargeCallback(PayController controller, PayActivity dispatcher) {
		this.activity = controller;
		this.dispatcher = dispatcher;
	}

	@Override
	public final void onAction() {
		String title = this.activity.payModel.getTitle() + " " + this.activity.payModel.getSubtitle();
		ChargeTask task = new ChargeTask(this, this.activity, title, this.activity.payModel.getAppInfo(), this.activity.userInfo.getUserId(), this.dispatcher.controller.amount);
		task.start();
	}

}
