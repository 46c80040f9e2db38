/*
 * Tops up through the Alipay app in two steps. pay sends the charge request to the server with a
 * progress dialog. When the reply's code is 0, onCharge fills the AlipayOrder from the reply and
 * the controller's pay model, then calls start. The subclass gets the app's outcome through
 * onResult.
 */
package com.fentenix.pay.mobile.iapppaysecservice.payplugin.alipay;

import com.fentenix.pay.mobile.iapppaysecservice.activity.PayController;
import com.fentenix.pay.mobile.iapppaysecservice.res2jar.StringResolver;
import com.fentenix.pay.mobile.iapppaysecservice.service.SecRequestManager;
import com.fentenix.pay.mobile.iapppaysecservice.utils.AmountFormat;
import com.fentenix.pay.mobile.protocol.model.PayMethod;
import com.fentenix.pay.mobile.protocol.request.ChargeRequest;
import com.fentenix.pay.mobile.protocol.response.ChargeResponse;

/**
 * Tops up the account through the Alipay app: the server makes the top-up from the charge request
 * (its TransId becomes the controller's cardOrderId and the trade number), then the app pays it.
 * The outcome comes to onResult as for AlipayHandler.
 */
public abstract class AlipayCharge extends AlipayHandler {
	final ChargeRequest request;
	final String productName;

	public AlipayCharge(ChargeRequest request, PayController controller, PayMethod method, String productName) {
		// charge is true, so start keeps the subject set in onCharge instead of the game's title.
		super(controller, new AlipayOrder(), true);
		this.request = request;
		this.productName = productName;
	}

	public final void pay() {
		// getString needs the texts loaded, so the resolver is initialised first.
		StringResolver.init(controller.activity);
		SecRequestManager.getInstance().send(controller, request, new AlipayChargeCallback(this,
				controller.activity, StringResolver.getString("pay_getting_chr_trans_id")));
	}

	/** The server has made the top-up: the app pays it. */
	final void onCharge(ChargeResponse response) {
		// The transId is stored on the controller before the app is started; the same value is the
		// trade number onResult reports.
		controller.cardOrderId = response.transId;
		order.partner = controller.payModel.getPartnerId();
		order.seller = controller.payModel.getSellerId();
		// The amount is the request's own, so the app is asked for what the server was asked to
		// charge.
		order.amount = AmountFormat.format(request.amount, "");
		order.outTradeNo = response.transId;
		order.subject = productName;
		start();
	}
}
