package com.fentenix.pay.mobile.iapppaysecservice.activity;

import android.text.TextUtils;

import com.fentenix.pay.mobile.iapppaysecservice.PaySession;
import com.fentenix.pay.mobile.iapppaysecservice.payplugin.alipay.AlipayHandler;
import com.fentenix.pay.mobile.iapppaysecservice.payplugin.alipay.AlipayRequest;

final class AlipayResultHandler extends AlipayHandler {
	final AlipayPayAction owner;
	
	AlipayResultHandler(AlipayPayAction owner, PayController controller, AlipayRequest request) {
		super(controller, request, false);
		this.owner = owner;
	}

	@Override
	public final void onResult(String orderId, String status) {
		if(!TextUtils.isEmpty(orderId) && !TextUtils.isEmpty(status)) {
			PaySession.getInstance().getPayController().closePay();
		} else {
			this.owner.owner.checkLeadRegistration();
		}

	}
}
