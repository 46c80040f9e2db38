package com.fentenix.pay.mobile.iapppaysecservice;

import com.fentenix.pay.mobile.protocol.response.BaseResponse;
import com.fentenix.pay.mobile.iapppaysecservice.progress.ProgressListener;

final class PayCallbackEmpty implements ProgressListener {
	final StartTask owner;
	
	PayCallbackEmpty(StartTask owner) {
		this.owner = owner;
	}

	@Override
	public final void onCancel() {
	}

	@Override
	public final void onResponse(final BaseResponse response) {
	}
}
