package com.fentenix.pay.mobile.iapppaysecservice;

import com.fentenix.pay.mobile.protocol.response.BaseResponse;
import com.fentenix.pay.mobile.iapppaysecservice.progress.ProgressListener;

final class EndSessionCallback implements ProgressListener {
	final StartTask owner;
	
	EndSessionCallback(StartTask owner) {
		this.owner = owner;
	}

	@Override
	public final void onCancel() {
	}

	@Override
	public final void onResponse(final BaseResponse response) {
	}
}
