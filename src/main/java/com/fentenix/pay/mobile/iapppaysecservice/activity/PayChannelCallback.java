package com.fentenix.pay.mobile.iapppaysecservice.activity;

import android.app.Activity;

import com.fentenix.pay.mobile.protocol.response.BaseResponse;
import com.fentenix.pay.mobile.protocol.response.ChannelResponse;
import com.fentenix.pay.mobile.iapppaysecservice.progress.ProgressTask;

final class PayChannelCallback extends ProgressTask {
	final ActionCallback callback;

	final PayController owner;

	PayChannelCallback(PayController payactivity, Activity activity, String message,
			ActionCallback actioncallback) {
		super(activity, message);
		owner = payactivity;
		callback = actioncallback;
	}

	@Override
	public final void onResponse(BaseResponse querychannelresponse) {
		super.onResponse(querychannelresponse);
		// Only a code-0 reply is stored as channelInfo and triggers the callback; other codes do
		// nothing. The callback may be null.
		if (querychannelresponse.getCode() == 0) {
			owner.channelInfo = (ChannelResponse) querychannelresponse;
			if (callback != null) {
				callback.onAction();
			}
		}
	}
}
