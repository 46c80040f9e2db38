/*
 * Receives the WiGame purchase outcome. A failure shows a fixed dialog about a failed SMS send,
 * and a success builds a PaymentOrder and syncs it to the server through SyncRetryCallback.
 */
package com.fentenix.pay.mobile.iapppaysecservice.payplugin.wigame;

import com.fentenix.pay.mobile.iapppaysecservice.service.SecRequestManager;
import com.fentenix.pay.mobile.iapppaysecservice.ui.DialogBuilder;
import com.fentenix.pay.mobile.protocol.request.PaymentOrder;
import com.wiyun.game.WiGamePaymentCallback;

final class WiGamePaymentListener implements WiGamePaymentCallback {

	final FastPayWiGameCallback owner;

	WiGamePaymentListener(FastPayWiGameCallback fastPayWiGameCallback) {
		owner = fastPayWiGameCallback;
	}

	@Override
	public final void onBuyProductFailed(String s) {

		DialogBuilder dlg = new DialogBuilder(owner.owner.controller.activity);
		StringBuilder sb = new StringBuilder();
		sb.append("短信发送失败，请检查可能导致失败的原因：");
		sb.append("话费余额不足；");
		sb.append("手机信号异常；");
		sb.append("手机安全工具权限限制等");
		// The dialog cannot be cancelled and starts no further request, so a failed purchase ends
		// here.
		dlg.setMessage(sb.toString()).setNotCancelable().show();
	}

	@Override
	public final void onBuyProductOK(String productId) {
		PaymentOrder paymentOrder = new PaymentOrder();
		paymentOrder.payType = 13;
		// The synced amount is the denomination, not the order amount; for example, denomination
		// 500 with amount 300 syncs 500.
		paymentOrder.amount = owner.owner.order.denomination;
		paymentOrder.orderNo = owner.owner.tradeNo;

		SecRequestManager.getInstance().send(owner.owner.controller, paymentOrder,
				new SyncRetryCallback(owner.owner, owner.owner.controller.activity, "正在同步信息,请稍侯...", paymentOrder));
	}
}
