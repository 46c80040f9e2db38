/*
 * Handles the reply to the charge request that startPay sends when there is no view container; on
 * code 0 it stores the returned transId and continues with requestOrder.
 */
package com.fentenix.pay.mobile.iapppaysecservice.payplugin.huajian;

import android.app.Activity;

import com.fentenix.pay.mobile.protocol.response.BaseResponse;
import com.fentenix.pay.mobile.protocol.response.ChargeResponse;
import com.fentenix.pay.mobile.iapppaysecservice.progress.ProgressTask;

final class ChargeTransIdCallback extends ProgressTask {

	final HuaJianPayHandler owner;
	final int amount;

	ChargeTransIdCallback(HuaJianPayHandler newOwner, Activity ctx, String msg,
			int amount) {
		super(ctx, msg);
		this.owner = newOwner;
		this.amount = amount;
	}

	@Override
	public final void onResponse(BaseResponse result) {
		super.onResponse(result);
		// A non-zero code stops the flow here; because transId is now set, requestOrder omits the
		// user id and uses amount as both pay and charge amount.
		if (result.getCode() == 0) {
			ChargeResponse response = (ChargeResponse) result;
			owner.payContext.cardOrderId = response.transId;
			owner.transId = response.transId;
			owner.requestOrder(owner.payContext.payModel.getPayModelId(), amount, amount);
		}
	}
}
