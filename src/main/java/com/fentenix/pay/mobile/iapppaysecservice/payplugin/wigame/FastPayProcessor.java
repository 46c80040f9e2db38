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

/**
 * Pays an order through WiGame. It checks the denomination against the amount, confirms any
 * surplus, requests an order number, then buys. Subclasses get the outcome in onResult.
 */
public abstract class FastPayProcessor {

	PayController activity;

	PayOrder order;

	private boolean fixedAmount = true;

	private int limit = 0;

	String productName;

	String tradeNo;

	public FastPayProcessor(PayOrder order, PayController activity, PayMethod wiGame, String productName) {
		super();
		this.order = order;
		this.activity = activity;
		if (wiGame != null) {
			fixedAmount = wiGame.fastPayFlag == 1 ? true : false;
			limit = wiGame.serviceFee;
		}
		// A serviceFee above 100 always forces non-fixed amounts. With wiGame null, fixedAmount
		// stays true and limit stays 0.
		if (limit > 100) {
			fixedAmount = false;
		}
		this.productName = productName;
	}

	final void requestOrderNo() {

		SecRequestManager.getInstance().send(activity, order, new FastPayWiGameCallback(this, activity.activity, "正在获取订单号,请稍侯..."));
	}

	public final void pay() {

		// Only orders with a waresId and non-fixed amounts must have denomination equal to amount.
		if (!TextUtils.isEmpty(order.waresId)) {
			if (!fixedAmount && order.denomination != order.amount) {
				DialogBuilder dlg = new DialogBuilder(activity.activity);
				dlg.setMessage("面额与支付金额不一致，不能进行支付，请选择其它面额或其它支付方式").setNotCancelable().show();
				return;
			}
		}

		// For example, denomination 10 and amount 8 give a delta of 2, which the user must
		// confirm. A negative delta does nothing at all.
		int deno_delta = order.denomination - order.amount;
		if (deno_delta > 0) {
			// the denomination exceeds the amount: let the user confirm first
			String d1 = AmountFormat.format(order.amount, "");
			String d2 = AmountFormat.format(deno_delta, "");
			String c3 = activity.formatBalance(deno_delta);
			String unit = activity.getYingyongdouUnit();
			StringResolver resolver = StringResolver.init(activity.activity);
			String d4 = resolver.getString("pay_deno_fast_pay", AmountFormat.format(order.denomination, "元"), d1, d2, c3, unit);

			ConfirmDialog dialog = new ConfirmDialog(activity.activity);
			dialog.setMessage(d4).setOnConfirmListener(new FastPayConfirmCallback(this)).setOnCancelListener(new FastPayCancelCallback(this)).show();
		} else if (deno_delta == 0) {
			requestOrderNo();
		}
	}

	/**
	 * In the shown flow, success passes null and the synced amount, and a failed sync passes
	 * "9999" twice.
	 */
	public abstract void onResult(String ret, String refno);
}
