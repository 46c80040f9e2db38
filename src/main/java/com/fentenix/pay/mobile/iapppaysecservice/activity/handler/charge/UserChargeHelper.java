/*
 * Dispatches a top-up for the handler according to its pay method. Method 1 sends an order request
 * for chargeAmount and waits for the server's order reply; every other id goes straight to a phone
 * top-up for the same amount. The helper passes itself to both the reply handler and the callback,
 * so they reach the handler through it.
 */
package com.fentenix.pay.mobile.iapppaysecservice.activity.handler.charge;

import com.fentenix.pay.mobile.iapppaysecservice.activity.PayController;
import com.fentenix.pay.mobile.iapppaysecservice.activity.handler.PayHandler;
import com.fentenix.pay.mobile.iapppaysecservice.res2jar.StringResolver;
import com.fentenix.pay.mobile.iapppaysecservice.service.SecRequestManager;
import com.fentenix.pay.mobile.iapppaysecservice.utils.Logger;
import com.fentenix.pay.mobile.protocol.request.OrderRequest;

/**
 * Tops up the account with what the top-up page (handler) has chosen: its pay method, the amount
 * (payItems at selectedIndex, chargeAmount). By Alipay (1) an order is made first (OrderChargeHandler),
 * then the top-up is paid in the Alipay app (AliChargeCallback); by SMS (4 unicom, 5 telecom) the
 * top-up is paid by the operator's bill (PhoneChargeCallback), and the server's charge result then
 * brings the new balance.
 */
public final class UserChargeHelper {
	final PayHandler handler;

	public UserChargeHelper(PayHandler handler) {
		this.handler = handler;
	}

	/** Starts the top-up with the handler's pay method. */
	public void charge() {
		// Only id 1 takes the order path; any other id, not just 4 and 5, is treated as a phone
		// top-up.
		if (handler.payMethod.id == 1) {
			loadAliChargeView();
		} else {
			loadPhoneCharge();
		}
	}

	void loadAliChargeView() {
		Logger.log("UserChargeHelper", "loadAliChargeView()", "alipay charge " + handler.chargeAmount);
		PayController controller = handler.payController;
		OrderRequest request = new OrderRequest();
		// Amount and price are both the top-up amount; the user id comes from the controller's
		// selected pay item, and the channel id from the pay model's app info.
		request.amount = handler.chargeAmount;
		request.price = handler.chargeAmount;
		request.userId = controller.selectedPayItem.getUserId();
		request.channelId = controller.payModel.getAppInfo();
		// The resolver is initialised before the progress message is looked up.
		StringResolver.init(controller.activity);
		SecRequestManager.getInstance().send(controller, request,
				new OrderChargeHandler(this, controller.activity, StringResolver.getString("pay_getting_chr_trans_id")));
	}

	void loadPhoneCharge() {
		Logger.log("UserChargeHelper", "loadPhoneCharge()", "huajian charge " + handler.chargeAmount);
		new PhoneChargeCallback(this, handler.payController, handler.chargeAmount, handler.payMethod.id).startPay();
	}
}
