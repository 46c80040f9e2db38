/*
 * Handles the reply from requestOrder; on code 0 it builds the SMS body from the selected channel
 * and the returned transNum, then opens the first-SMS confirmation through firstSend.
 */
package com.fentenix.pay.mobile.iapppaysecservice.payplugin.huajian;

import android.app.Activity;

import com.fentenix.pay.mobile.protocol.response.BaseResponse;
import com.fentenix.pay.mobile.protocol.response.TransResponse;
import com.fentenix.pay.mobile.iapppaysecservice.progress.ProgressTask;

/**
 * 获取transnum的回调方法
 */
final class FirstSmsTransIdCallback extends ProgressTask {

	final HuaJianPayHandler owner;

	FirstSmsTransIdCallback(HuaJianPayHandler newOwner, Activity ctx, String msg) {
		super(ctx, msg);
		this.owner = newOwner;
	}

	@Override
	public final void onResponse(BaseResponse result) {
		super.onResponse(result);
		if (result.getCode() == 0) {
			String transNum = ((TransResponse) result).transNum;
			// The body has the form channelCode#productCode#transNum, so codes A1 and P2 with
			// transNum 99 give A1#P2#99.
			owner.smsBody = owner.selectedChannel.channelCode + "#"
					+ owner.selectedChannel.productCode + "#" + transNum;
			owner.smsChannelName = owner.payContext.payModel.getTitle()
					+ owner.payContext.payModel.getSubtitle();
			owner.resetSmsStatus();
			owner.firstSend();
		}
	}
}
