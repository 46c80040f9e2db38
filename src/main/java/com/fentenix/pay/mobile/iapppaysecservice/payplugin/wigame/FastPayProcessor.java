/*
 * Starts a fast pay for a PayOrder. pay compares the denomination with the amount and asks the
 * user to confirm when the denomination is higher. requestOrderNo then sends the order, and
 * FastPayWiGameCallback handles the reply. The order number is stored in tradeNo for
 * WiGamePaymentListener, and the sync step ends by calling the subclass's onResult.
 */
package com.fentenix.pay.mobile.iapppaysecservice.payplugin.wigame;

import android.text.TextUtils;

import com.fentenix.pay.mobile.iapppaysecservice.activity.PayController;
import com.fentenix.pay.mobile.iapppaysecservice.res2jar.StringResolver;
import com.fentenix.pay.mobile.iapppaysecservice.service.SecRequestManager;
import com.fentenix.pay.mobile.iapppaysecservice.ui.ConfirmDialog;
import com.fentenix.pay.mobile.iapppaysecservice.ui.DialogBuilder;
import com.fentenix.pay.mobile.iapppaysecservice.utils.AmountFormat;
import com.fentenix.pay.mobile.protocol.model.PayMethod;
import com.fentenix.pay.mobile.protocol.request.PayOrder;

public abstract class FastPayProcessor {

	PayController controller;

	PayOrder order;

	private boolean fastPayEnabled = true;

	private int serviceFee = 0;

	String productName;

	/**
	 * Set by FastPayWiGameCallback from the order reply and read by WiGamePaymentListener when it
	 * builds the payment sync.
	 */
	String tradeNo;

	public FastPayProcessor(PayOrder order, PayController controller, PayMethod wiGame, String productName) {
		super();
		this.order = order;
		this.controller = controller;
		if (wiGame != null) {
			// Only a fastPayFlag of exactly 1 keeps fast pay on.
			fastPayEnabled = wiGame.fastPayFlag == 1;
			serviceFee = wiGame.serviceFee;
		}
		// A serviceFee above 100 always turns fast pay off. With wiGame null, fast pay stays on
		// and serviceFee stays 0.
		if (serviceFee > 100) {
			fastPayEnabled = false;
		}
		this.productName = productName;
	}

	final void requestOrderNo() {

		SecRequestManager.getInstance().send(controller, order, new FastPayWiGameCallback(this, controller.activity, "正在获取订单号,请稍侯..."));
	}

	public final void pay() {

		// Only orders with a waresId and fast pay off must have denomination equal to amount.
		if (!TextUtils.isEmpty(order.waresId)) {
			if (!fastPayEnabled && order.denomination != order.amount) {
				DialogBuilder dlg = new DialogBuilder(controller.activity);
				dlg.setMessage("面额与支付金额不一致，不能进行支付，请选择其它面额或其它支付方式").setNotCancelable().show();
				return;
			}
		}

		// For example, denomination 500 and amount 300 give a surplus of 200 and a confirm dialog;
		// 300 and 300 give 0 and a direct request; a negative surplus does nothing.
		int surplus = order.denomination - order.amount;
		if (surplus > 0) {
			// the denomination exceeds the amount: let the user confirm first
			String amountText = AmountFormat.format(order.amount, "");
			String surplusText = AmountFormat.format(surplus, "");
			String surplusBalance = controller.formatBalance(surplus);
			String unit = controller.getYingyongdouUnit();
			StringResolver resolver = StringResolver.init(controller.activity);
			String message = resolver.getString("pay_deno_fast_pay", AmountFormat.format(order.denomination, "元"), amountText, surplusText, surplusBalance, unit);

			ConfirmDialog dialog = new ConfirmDialog(controller.activity);
			dialog.setMessage(message).setOnConfirmListener(new FastPayConfirmCallback(this)).setOnCancelListener(new FastPayCancelCallback(this)).show();
		} else if (surplus == 0) {
			requestOrderNo();
		}
	}

	/**
	 * Called with null and the synced amount after a successful sync, or with "9999" for both
	 * arguments when the user closes the final sync failure dialog.
	 */
	public abstract void onResult(String ret, String refno);
}
