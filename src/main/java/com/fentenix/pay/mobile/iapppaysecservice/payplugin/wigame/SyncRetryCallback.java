/*
 * Handles the server's reply to a PaymentOrder sync. Code 0 completes the payment through
 * onResult, codes -1 and -2 offer a retry, and any other code shows a final failure dialog.
 */
package com.fentenix.pay.mobile.iapppaysecservice.payplugin.wigame;

import android.app.Activity;

import com.fentenix.pay.mobile.iapppaysecservice.progress.ProgressTask;
import com.fentenix.pay.mobile.iapppaysecservice.ui.DialogBuilder;
import com.fentenix.pay.mobile.protocol.request.PaymentOrder;
import com.fentenix.pay.mobile.protocol.response.BaseResponse;

final class SyncRetryCallback extends ProgressTask {

	final PaymentOrder order;

	final FastPayProcessor owner;

	SyncRetryCallback(FastPayProcessor fastPayProcessor, Activity activity, String message, PaymentOrder paymentOrder) {
		super(activity, message);
		owner = fastPayProcessor;
		order = paymentOrder;
	}

	@Override
	public final void onResponse(BaseResponse baseResult) {

		super.onResponse(baseResult);

		if (baseResult.getCode() == 0) {
			// The server has the order paid: its sign goes to the game with 1001.
			owner.controller.resultSign = baseResult.signValue;
			// The refno is the synced amount as text; for example, an amount of 500 gives "500".
			owner.onResult(null, order.amount + "");
		} else if (-2 == baseResult.getCode() || -1 == baseResult.getCode()) {
			// offer a retry of the sync
			DialogBuilder dlg = new DialogBuilder(owner.controller.activity);
			// Confirming resends the same order with a new SyncRetryCallback, so retries repeat
			// until a code other than -1 or -2 arrives; the dialog cannot be cancelled.
			dlg.setMessage("同步信息失败,为了避免支付失败,请务必检查网络,再点击确定重试.").setNotCancelable().setOnConfirmListener(new SyncRetryConfirmCallback(this)).show();
		} else {
			DialogBuilder dlg = new DialogBuilder(owner.controller.activity);
			dlg.setMessage("同步信息失败,为了防止金额损失,请及时联系客服.").setNotCancelable().setOnConfirmListener(new SyncCancelCallback(this)).show();
		}
	}
}
