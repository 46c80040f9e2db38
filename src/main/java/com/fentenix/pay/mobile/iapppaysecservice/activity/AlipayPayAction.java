/*
 * Builds an Alipay order when the action fires. Partner, seller and order number come from the
 * controller's pricing model, and the amount comes from the activity's controller. The order is
 * then handed to a result handler, which is started at once.
 */
package com.fentenix.pay.mobile.iapppaysecservice.activity;

import com.fentenix.pay.mobile.iapppaysecservice.activity.payment.PayActivity;
import com.fentenix.pay.mobile.iapppaysecservice.payplugin.alipay.AlipayOrder;

final class AlipayPayAction implements ActionCallback {
	final PayActivity order;

	final PayController owner;

	AlipayPayAction(PayController owner, PayActivity order) {
		this.owner = owner;
		this.order = order;
	}

	@Override
	public final void onAction() {
		AlipayOrder alipayOrder = new AlipayOrder();
		alipayOrder.partner = owner.payModel.getPartnerId();
		alipayOrder.seller = owner.payModel.getSellerId();
		// The amount is held in hundredths: 1234 is divided by 100 to give 12.34, which is
		// formatted as "12.34".
		alipayOrder.amount = String.format("%2.2f", new Object[] { Double.valueOf(order.controller.amount / 100D) });
		// The trade number is the order number with the selected item's user id appended directly,
		// with no separator.
		alipayOrder.outTradeNo = owner.payModel.getOrderNo() + owner.selectedPayItem.getUserId();

		AlipayResultHandler connection = new AlipayResultHandler(this, owner, alipayOrder);
		connection.start();

	}
}
