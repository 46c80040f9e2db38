/*
 * Builds a pay request from the selected item's user id and the pricing order number, applies the
 * defaults and signs it, then passes it to the controller to confirm payment.
 */
package com.fentenix.pay.mobile.iapppaysecservice.activity.payment;

import android.text.TextUtils;
import android.view.View;

import com.fentenix.pay.mobile.protocol.request.PayRequest;

final class SubmitClickListener implements android.view.View.OnClickListener {
	final CashierPage page;
	
	SubmitClickListener(CashierPage page) {
		this.page = page;
	}

	@Override
	public final void onClick(View v) {
    	PayRequest payrequest = new PayRequest();
    	payrequest.setUserId(page.controller.selectedPayItem.getUserId());
    	payrequest.setOrderNo(page.controller.payModel.getOrderNo());
    	payrequest.setDefaults();
    	payrequest.sign();
    	// The account id is set only when it is non-empty, and only after sign() has run.
    	if (!TextUtils.isEmpty(page.controller.accountId)) {
    		payrequest.setAccountId(page.controller.accountId);
    	}
    	page.controller.startConfirmPay(payrequest);
	}
}
