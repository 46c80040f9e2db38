/*
 * Hands one AlipayOrder to the Alipay app and reports the outcome to the subclass. start checks
 * that the app is installed, sets the subject for a plain pay and passes the order string to
 * PayService with a reply handler. The app's status comes back through AlipayReplyHandler to
 * onReply, which maps the paid status to null before calling onResult.
 */
package com.fentenix.pay.mobile.iapppaysecservice.payplugin.alipay;

import com.alipay.android.app.PayService;
import com.fentenix.pay.mobile.iapppaysecservice.activity.PayController;
import com.fentenix.pay.mobile.iapppaysecservice.res2jar.StringResolver;
import com.fentenix.pay.mobile.iapppaysecservice.ui.DialogBuilder;
import com.fentenix.pay.mobile.iapppaysecservice.utils.DeviceInfo;
import com.fentenix.pay.mobile.iapppaysecservice.utils.Logger;

/**
 * Pays one order through the Alipay app. Without the app installed the user is told so and the pay
 * goes no further. The app's status comes back through AlipayReplyHandler: onResult gets null and
 * the trade number once the app has paid, else the app's status and the trade number.
 */
public abstract class AlipayHandler {
	/**
	 * The package that start looks for on the device.
	 */
	static final String ALIPAY_PACKAGE = "com.alipay.android.app";
	// the what of the app's reply message
	static final int MSG_PAY_REPLY = 1;
	// The app's status of a paid order.
	static final String STATUS_PAID = "9000";

	final PayController controller;
	final AlipayOrder order;
	// A top-up (AlipayCharge) names what it buys itself; a pay names the game's wares.
	private final boolean charge;

	public AlipayHandler(PayController controller, AlipayOrder order, boolean charge) {
		this.controller = controller;
		this.order = order;
		this.charge = charge;
	}

	public final void start() {
		Logger.log("AlipayHandler", "start()", "Entry alipay pay, charge=" + charge);
		StringResolver.init(controller.activity);
		// Without the app, a dialog that cannot be cancelled is shown and onResult is never
		// called.
		if (!DeviceInfo.isPackageInstalled(controller.activity, ALIPAY_PACKAGE)) {
			new DialogBuilder(controller.activity).setMessage(StringResolver.getString("pay_alipay_not_installed"))
					.setNotCancelable().show();
			return;
		}
		if (!charge) {
			// Title and subtitle joined by one space.
			order.subject = controller.payModel.getTitle() + " " + controller.payModel.getSubtitle();
		}
		// MSG_PAY_REPLY is the what that AlipayReplyHandler accepts, so the status reaches
		// onReply.
		new PayService(controller.activity).pay(order.toString(), new AlipayReplyHandler(this), MSG_PAY_REPLY);
	}

	final void onReply(String status) {
		Logger.log("AlipayHandler", "onReply()", "alipay status = " + status);
		// A status of "9000" gives onResult(null, tradeNo); any other status, null included, is
		// passed on unchanged.
		onResult(STATUS_PAID.equals(status) ? null : status, order.outTradeNo);
	}

	public abstract void onResult(String status, String tradeNo);
}
