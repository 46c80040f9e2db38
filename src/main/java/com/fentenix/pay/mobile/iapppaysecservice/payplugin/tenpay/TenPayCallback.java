/*
 * Handles the token reply that TenPayHandler.startTenPay requests. On success it checks that the
 * TenPay service is installed and starts its installation if not. Otherwise it calls the service's
 * pay with the token, the bargainor id and this app's package name. The payment result then
 * reaches owner.payHandler, a TenPayMessageHandler, as message 100.
 */
package com.fentenix.pay.mobile.iapppaysecservice.payplugin.tenpay;

import android.app.Activity;
import android.text.TextUtils;

import com.fentenix.pay.mobile.iapppaysecservice.payplugin.PayChannels;
import com.fentenix.pay.mobile.iapppaysecservice.res2jar.StringResolver;
import com.fentenix.pay.mobile.iapppaysecservice.progress.ProgressTask;
import com.fentenix.pay.mobile.iapppaysecservice.utils.Logger;
import com.fentenix.pay.mobile.protocol.response.BaseResponse;
import com.fentenix.pay.mobile.protocol.response.TokenResult;
import com.fentenix.pay.transinfo.EventReporter;
import com.tenpay.android.service.TenpayServiceHelper;

import java.util.HashMap;

final class TenPayCallback extends ProgressTask {

	final TenPayHandler owner;

	TenPayCallback(TenPayHandler tenPayHandler, Activity activity, String message) {
		super(activity, message);
		owner = tenPayHandler;
	}

	@Override
	public final void onResponse(BaseResponse tenPayTokenResult) {
		super.onResponse(tenPayTokenResult);
		// Any non-zero code ends here and no payment starts; a zero code means the reply is a
		// TokenResult, which the cast below relies on.
		if (tenPayTokenResult.getCode() == 0) {
			String tokenId = ((TokenResult) tenPayTokenResult).getTokenId();

			Logger.log("TenPayHandler", "callTenPayPlugin()", "call TenPay Plugin");

			TenpayServiceHelper tenpayServiceHelper = new TenpayServiceHelper(owner.controller.activity);

			if (!tenpayServiceHelper.isTenpayServiceInstalled()) {

				// TenPay service missing: remember it and start its installation
				owner.controller.tenPayInstallStarted = true;
				EventReporter.getInstance(owner.controller.activity).report(2101, "9");
				tenpayServiceHelper.installTenpayService();

			} else {

				// The flag is left over from an earlier install start, so event 2102 is reported
				// once, on the first call that finds the service installed after that start.
				if (owner.controller.tenPayInstallStarted) {

					owner.controller.tenPayInstallStarted = false;
					EventReporter.getInstance(owner.controller.activity).report(2102, "9");
				}

				HashMap<String, String> dataMap = new HashMap<String, String>();

				dataMap.put("token_id", tokenId);

				PayChannels payChannels = PayChannels.getInstance(owner.controller.activity);

				String bargainorId = payChannels.getTenPayBargainorId();

				// Without a bargainor id the payment is skipped and an error dialog shows the
				// pay_tenpay_err_data text.
				if (!TextUtils.isEmpty(bargainorId)) {
					dataMap.put("bargainor_id", bargainorId);
					dataMap.put("caller", owner.controller.activity.getPackageName());

					// The request code 100 is the msg.what value that TenPayMessageHandler
					// switches on.
					tenpayServiceHelper.pay(dataMap, owner.payHandler, 100);

				} else {
					owner.showError(StringResolver.init(owner.controller.activity).getString("pay_tenpay_err_data"));
				}
			}
		}
	}
}
