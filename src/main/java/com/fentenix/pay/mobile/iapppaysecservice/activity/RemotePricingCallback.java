/*
 * Handles the remote pricing reply. On code 0 it stores the reply as payModel and saves the
 * decrypted response and mod keys, then branches on the order number. With an order number, it
 * marks the app and ware as priced and shows the main view. Without one, it records the fee in
 * prefs and either shows dialog 1001 or finishes with 1001. On a failing or null reply it reports
 * event 1103, and it shows the failure screen only when retryOnFail is set.
 */
package com.fentenix.pay.mobile.iapppaysecservice.activity;

import android.app.Activity;
import android.text.TextUtils;

import com.fentenix.pay.mobile.protocol.response.BaseResponse;
import com.fentenix.pay.mobile.protocol.response.PricingResponse;
import com.fentenix.pay.mobile.iapppaysecservice.progress.ProgressTask;
import com.fentenix.pay.mobile.iapppaysecservice.utils.AmountFormat;
import com.fentenix.pay.mobile.iapppaysecservice.utils.DesProxy;
import com.fentenix.pay.mobile.iapppaysecservice.utils.Logger;
import com.fentenix.pay.transinfo.EventReporter;

final class RemotePricingCallback extends ProgressTask {
	/**
	 * When true, a failed pricing reply also shows the payment failure; when false, the failure is
	 * only reported.
	 */
	final boolean retryOnFail;

	final PayController owner;

	RemotePricingCallback(PayController owner, Activity activity, String message, boolean retryOnFail) {
		super(activity, message);
		this.owner = owner;
		this.retryOnFail = retryOnFail;
	}

	@Override
	public final void onResponse(BaseResponse pricingresponse) {
		super.onResponse(pricingresponse);
		String errMsg = "";
		if (pricingresponse != null && pricingresponse.getCode() == 0) {
			Logger.log("PayActivity", "remotePricing()", "pricing SUCCESS");
			owner.payModel = (PricingResponse) pricingresponse;
			String as = owner.payModel.getOrderNo();
			String respKey = owner.payModel.getAppRespKey();
			String modKey = owner.payModel.getAppModKey();
			// Each key is decrypted with randomKey and stored only when present; an absent key
			// leaves the stored value untouched.
			if (!TextUtils.isEmpty(respKey)) {
				String name = DesProxy.decrypt(respKey, owner.randomKey);
				owner.tmpPrefs.putString("AppRespKey", name);
			}
			if (!TextUtils.isEmpty(modKey)) {
				String name = DesProxy.decrypt(modKey, owner.randomKey);
				owner.tmpPrefs.putString("AppModKey", name);
			}
			// The variable as is reused: once the order number passes the check, it becomes the
			// key "appId|waresId". For example, app 10 and ware 3 give "10|3", stored as true.
			if (as != null && !"".equals(as)) {
				as = owner.appId + "|" + owner.waresId;
				owner.prefs.putBoolean(as, true);
				// Only a pending first load builds the charge list and reports event 1201 with the
				// account id.
				if (owner.pendingFirstLoad) {
					PayController.initChargeList(owner);
					EventReporter.getInstance(owner.activity).report(1201, owner.accountId);
				}
				owner.showMainView();
			} else {
				// no order number: the fee is recorded locally instead of paying
				Logger.log("PayActivity", "remotePricing()", "prcing success and No Pay");
				String feeKey = owner.appId + "|" + owner.waresId;
				owner.feeType = owner.payModel.getFeeType();
				// The owner keeps the server count plus one, but the saved string keeps the server
				// count: count 2 gives feeCount 3 and "type|2|date|0|time", time being when it was saved.
				owner.feeCount = owner.payModel.getFeeCount() + 1;
				owner.feeDate = owner.payModel.getFeeDate();
				as = owner.payModel.getFeeType() + "|" + owner.payModel.getFeeCount() + "|" + owner.payModel.getFeeDate()
						+ "|" + "0" + "|" + AmountFormat.nowTimestamp();
				owner.prefs.putString(feeKey, as);
				owner.resultSign = owner.payModel.signValue;
				// Dialog 1001 is shown while the "tip" preference is false. Once the tip checkbox
				// has saved true, pricing finishes directly with result 1001.
				if (!owner.prefs.getBoolean("tip")) {
					owner.activity.showDialog(1001);
				} else {
					owner.finishWithResult(1001);
				}
			}
		} else {
			// A failing code 5 is reported as "pricing#5", and a null reply as "pricing#error".
			if (pricingresponse != null)
				errMsg += pricingresponse.getCode();
			else
				errMsg += "error";
			EventReporter.getInstance(owner.activity).report(1103, "pricing#" + errMsg);
			if (retryOnFail) {
				Logger.log("PayActivity", "remotePricing()", "pricing fail");
				owner.showPayFailed();
			}
		}
	}
}
