/*
 * On confirm, builds the balance pay order (type 13) for the chosen amount and starts a
 * BalanceTask with it.
 */
package com.fentenix.pay.mobile.iapppaysecservice.activity;

import com.fentenix.pay.mobile.protocol.model.PayMethod;
import com.fentenix.pay.mobile.protocol.request.PayOrder;
import com.fentenix.pay.mobile.iapppaysecservice.activity.payment.PayActivity;
import com.fentenix.pay.mobile.iapppaysecservice.payplugin.PayChannels;

final class BalanceCallback implements ActionCallback {
	final PayActivity page;
	final PayController controller;
	final PayMethod payInfo;

	
	BalanceCallback(PayActivity page, PayController controller, PayMethod payInfo) {
		this.page = page;
		this.controller = controller;
		this.payInfo = payInfo;
	}

	@Override
	public final void onAction() {
		PayOrder order = new PayOrder();
		order.amount = this.page.controller.amount;
		// The denomination is the product limit for this amount, parsed as an int; a non-numeric
		// limit throws NumberFormatException.
		order.denomination = Integer.parseInt(PayChannels.getInstance(this.controller.activity).productFor(this.page.controller.amount).limit);
		order.userId = this.controller.selectedPayItem.getUserId();
		order.channelId = this.controller.payModel.getAppInfo();
		order.payType = 13;
		// amount credited beyond the paid price
		int bonus = order.denomination - order.amount;
		BalanceTask task = new BalanceTask(this, order, this.controller, this.payInfo, this.controller.payModel.getSubtitle(), bonus);
		task.pay();
	}
}
