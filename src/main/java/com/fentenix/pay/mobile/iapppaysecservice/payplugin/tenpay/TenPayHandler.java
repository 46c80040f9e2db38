package com.fentenix.pay.mobile.iapppaysecservice.payplugin.tenpay;

import android.os.Handler;

import com.fentenix.pay.mobile.iapppaysecservice.activity.PayController;
import com.fentenix.pay.mobile.iapppaysecservice.res2jar.StringResolver;
import com.fentenix.pay.mobile.iapppaysecservice.service.SecRequestManager;
import com.fentenix.pay.mobile.iapppaysecservice.ui.DialogBuilder;
import com.fentenix.pay.mobile.iapppaysecservice.utils.Logger;
import com.fentenix.pay.mobile.protocol.request.TenPayTokenRequest;

/**
 * Drives one TenPay payment for a single TenPayTokenRequest. It fetches a token first, then hands it to
 * the TenPay service, and results come back through payHandler.
 */
public class TenPayHandler {

	protected Handler payHandler;

	PayController controller;
	private TenPayTokenRequest request;

	public TenPayHandler(PayController controller, TenPayTokenRequest request) {
		super();
		// The message handler keeps this instance so TenPay replies can reach showError and
		// onPaySuccess.
		this.payHandler = new TenPayMessageHandler(this);
		this.controller = controller;
		this.request = request;
	}

	final void showError(String error) {
		DialogBuilder builder = new DialogBuilder(controller.activity);
		builder.setMessage(error).setNotCancelable().show();
	}

	// hook called once TenPay reports a finished payment
	public void onPaySuccess() {

	}

	public final void startTenPay() {
		Logger.log("TenPayHandler", "handler()", "Entry TenPay pay");

		// The TenPay service is only called from TenPayCallback, after the token response arrives.
		SecRequestManager.getInstance().send(controller, request,
				new TenPayCallback(this, controller.activity, StringResolver.init(controller.activity).getString("pay_tenpay_init")));
	}
}
