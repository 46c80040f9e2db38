/*
 * Base of the pay pages that show the order and submit it from their own button. bindViews fills
 * in the order text and wires the button to PanelSubmitListener. Subclasses implement submit and
 * pass orderCallback() as its listener. On code 0 that callback's reply calls onOrdered, which
 * asks the controller to query the pay result for this method's id.
 */
package com.fentenix.pay.mobile.iapppaysecservice.payplugin;

import android.view.View;
import android.widget.TextView;

import com.fentenix.pay.mobile.iapppaysecservice.activity.PayController;
import com.fentenix.pay.mobile.iapppaysecservice.activity.handler.BaseHandler;
import com.fentenix.pay.mobile.iapppaysecservice.activity.payment.PayActivity;
import com.fentenix.pay.mobile.iapppaysecservice.progress.ProgressListener;
import com.fentenix.pay.mobile.iapppaysecservice.res2jar.StringResolver;
import com.fentenix.pay.mobile.iapppaysecservice.utils.AmountFormat;
import com.fentenix.pay.mobile.protocol.model.PayMethod;

/**
 * A pay made on its own page over the cashier (WAP 2, price query 8, product 11): the panel shows
 * the order ("pay_order_info") and its pay button ("pay_submit") sends the method's order request
 * to the server; once the server has taken it, its pay result is queried until it is known, which
 * ends the pay (with the server's sign when paid). Back returns to the cashier.
 */
public abstract class PanelPayHandler extends BaseHandler {
	private final PayMethod method;

	protected PanelPayHandler(PayActivity host, String title, PayMethod method, View panel) {
		super(host, title, panel);
		this.method = method;
	}

	@Override
	protected void bindViews(View content) {
		PayController controller = host.controller;
		TextView info = (TextView) content.findViewById(StringResolver.getId("pay_order_info"));
		// The text combines the pay model's title and subtitle, joined by a space, with the
		// controller's amount formatted with "元".
		info.setText(StringResolver.getString("pay_order_info", controller.payModel.getTitle() + " "
				+ controller.payModel.getSubtitle(), AmountFormat.format(controller.amount, "元")));
		content.findViewById(StringResolver.getId("pay_submit")).setOnClickListener(new PanelSubmitListener(this));
	}

	/** Sends the method's order request with orderCallback() as its listener. */
	protected abstract void submit();

	protected final ProgressListener orderCallback() {
		// The resolver is initialised before the progress message is looked up, and a new callback
		// is made on each call, so every order request gets its own.
		StringResolver.init(host.controller.activity);
		return new PanelOrderCallback(this, host.controller.activity, StringResolver.getString("pay_paying"));
	}

	/** The server has taken the order: its pay result is queried. */
	final void onOrdered() {
		host.controller.queryPayResult(method.id, null, 0);
	}
}
