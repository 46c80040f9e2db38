/*
 * Pays through the charge plug-in. The constructor fills one PayOrderRequest, and start sends it
 * with a progress dialog. When PluginOrderCallback gets code 0, onOrdered runs the subclass's
 * onExecute and then asks the controller to query the pay result for PAY_TYPE.
 */
package com.fentenix.pay.mobile.iapppaysecservice.payplugin.charge;

import com.fentenix.pay.mobile.iapppaysecservice.activity.PayController;
import com.fentenix.pay.mobile.iapppaysecservice.res2jar.StringResolver;
import com.fentenix.pay.mobile.iapppaysecservice.service.SecRequestManager;
import com.fentenix.pay.mobile.iapppaysecservice.utils.Logger;
import com.fentenix.pay.mobile.protocol.request.PayOrderRequest;

/**
 * The charge plug-in's pay (method 12): the server is asked to charge the order (PayOrderRequest:
 * what is bought, the channel, the user, the amount in fen and the charge type); once it has taken
 * the order, onExecute runs and the server's pay result is queried until it is known, which ends
 * the pay (with the server's sign when paid).
 */
public abstract class ChargePluginHandler {
	// The pay method's id, as the result query reports it.
	static final int PAY_TYPE = 12;

	/**
	 * Supplies the activity for the dialog and runs the send and the result query.
	 */
	private final PayController controller;
	/**
	 * Built once, so each call to start sends the same request again.
	 */
	private final PayOrderRequest request = new PayOrderRequest();

	public ChargePluginHandler(PayController controller, String title, String appInfo, String userId, int amount,
			int chargeType) {
		this.controller = controller;
		request.productDesc = title;
		// The appInfo argument is sent as the channel id.
		request.channelId = appInfo;
		request.userId = userId;
		// The amount is in fen, as the class comment states.
		request.amount = amount;
		request.chargeType = chargeType;
	}

	public final void start() {
		Logger.log("ChargePluginHandler", "start()", "Entry charge plugin pay");
		StringResolver.init(controller.activity);
		// The reply goes to PluginOrderCallback, which calls onOrdered only for code 0.
		SecRequestManager.getInstance().send(controller, request,
				new PluginOrderCallback(this, controller.activity, StringResolver.getString("pay_paying")));
	}

	/** The server has taken the order: its result is queried. */
	final void onOrdered() {
		// onExecute runs before the query is started.
		onExecute();
		controller.queryPayResult(PAY_TYPE, null, 0);
	}

	/** Runs once the server has taken the order, before its result is asked for. */
	public abstract void onExecute();
}
