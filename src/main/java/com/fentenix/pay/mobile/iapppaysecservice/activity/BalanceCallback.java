package com.fentenix.pay.mobile.iapppaysecservice.activity;

import android.content.Context;

import com.fentenix.pay.mobile.protocol.model.PayMethod;
import com.fentenix.pay.mobile.protocol.request.PayOrder;
import com.fentenix.pay.mobile.iapppaysecservice.activity.payment.PayActivity;
import com.fentenix.pay.mobile.iapppaysecservice.payplugin.PayChannels;

final class BalanceCallback implements ActionCallback {
	final PayActivity dispatcher;
	final PayController activity;
	final PayMethod payInfo;

	
	BalanceCallback(PayActivity dispatcher, PayController controller, PayMethod payInfo) {
		this.dispatcher = dispatcher;
		this.activity = controller;
		this.payInfo = payInfo;
	}

	@Override
	public final void onAction() {
		PayOrder order = new PayOrder();
		order.amount = this.dispatcher.controller.amount;
		order.denomination = Integer.parseInt(PayChannels.getInstance((Context) this.activity.activity).productFor(this.dispatcher.controller.amount).limit);
		order.userId = this.activity.userInfo.getUserId();
		order.channelId = this.activity.payModel.getAppInfo();
		order.payType = 13;
		// amount credited beyond the paid price
		int bonus = order.denomination - order.amount;
		BalanceTask task = new BalanceTask(this, order, this.activity, this.payInfo, this.activity.payModel.getSubtitle(), bonus);
		task.pay();
	}
}
