package com.fentenix.pay.mobile.iapppaysecservice.activity.handler.charge;

import android.app.Activity;
import android.text.Html;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fentenix.pay.mobile.iapppaysecservice.activity.PayController;
import com.fentenix.pay.mobile.iapppaysecservice.activity.handler.PayHandler;
import com.fentenix.pay.mobile.iapppaysecservice.activity.payment.PayActivity;
import com.fentenix.pay.mobile.iapppaysecservice.res2jar.StringResolver;
import com.fentenix.pay.mobile.iapppaysecservice.res2jar.panel.Forms;
import com.fentenix.pay.mobile.iapppaysecservice.utils.AmountFormat;

/**
 * The top-up step of a balance pay that is short: the page shows the balance and what is still
 * missing, which is the amount to top up (chargeAmount); its tag is 2301.
 */
public final class PayStep extends PayHandler {
	TextView balanceText;
	TextView missingText;

	public PayStep(PayActivity host) {
		super(host, StringResolver.getString("pay_charge"), createView(host.controller.activity));
	}

	private static View createView(Activity activity) {
		LinearLayout root = Forms.column(activity, null);
		Forms.text(root, "charge_balance", null);
		Forms.text(root, "charge_missing", null);
		return root;
	}

	@Override
	protected void bindViews(View content) {
		PayController controller = payController;
		chargeAmount = Math.max(0, controller.amount - controller.accountBalance);
		balanceText = (TextView) content.findViewById(StringResolver.getId("charge_balance"));
		missingText = (TextView) content.findViewById(StringResolver.getId("charge_missing"));
		balanceText.setText(Html.fromHtml(StringResolver.getString("pay_money_name") + "<Font color=\"#ff9933\">"
				+ controller.formatBalance(controller.accountBalance) + "</Font>" + controller.getYingyongdouUnit()));
		missingText.setText(StringResolver.getString("pay_charge_missing", AmountFormat.format(chargeAmount, "元")));
	}
}
