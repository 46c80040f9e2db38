/*
 * Builds the top-up page from two text lines plus a button per offered method, and turns a button
 * press into a top-up request. bindViews computes the missing amount and adds the buttons.
 * chargeWith recomputes that amount, fills payItems with the candidate amounts, picks one and
 * hands the step to UserChargeHelper, which reads payMethod, payItems and chargeAmount from it.
 */
package com.fentenix.pay.mobile.iapppaysecservice.activity.handler.charge;

import android.app.Activity;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fentenix.pay.mobile.iapppaysecservice.activity.PayController;
import com.fentenix.pay.mobile.iapppaysecservice.activity.handler.PayHandler;
import com.fentenix.pay.mobile.iapppaysecservice.activity.payment.PayActivity;
import com.fentenix.pay.mobile.iapppaysecservice.payplugin.PayChannels;
import com.fentenix.pay.mobile.iapppaysecservice.payplugin.item.PayItem;
import com.fentenix.pay.mobile.iapppaysecservice.res2jar.StringResolver;
import com.fentenix.pay.mobile.iapppaysecservice.res2jar.panel.Forms;
import com.fentenix.pay.mobile.iapppaysecservice.utils.AmountFormat;
import com.fentenix.pay.mobile.protocol.model.PayMethod;

/**
 * The top-up step of a balance pay that is short: the page shows the balance and what is still
 * missing, which is the amount to top up (chargeAmount), and a button per top-up method of the
 * order ("charge_type_<id>": Alipay 1, SMS 4/5 where a denomination covers what is missing); its
 * tag is 2301. A button tops up through UserChargeHelper: by Alipay what is missing, by SMS the
 * smallest denomination that covers it.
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
		// Never negative: an amount of 500 and a balance of 120 leave 380 missing, while a balance
		// of 600 gives 0.
		chargeAmount = Math.max(0, controller.amount - controller.accountBalance);
		balanceText = (TextView) content.findViewById(StringResolver.getId("charge_balance"));
		missingText = (TextView) content.findViewById(StringResolver.getId("charge_missing"));
		balanceText.setText(Html.fromHtml(StringResolver.getString("pay_money_name") + "<Font color=\"#ff9933\">"
				+ controller.formatBalance(controller.accountBalance) + "</Font>" + controller.getYingyongdouUnit()));
		missingText.setText(StringResolver.getString("pay_charge_missing", AmountFormat.format(chargeAmount, "元")));
		for (PayMethod method : controller.chargeList) {
			// && binds tighter than ||, so method 1 always gets a button, while 4 and 5 get one
			// only when isAvailable accepts the missing amount.
			if (method.id == 1 || (method.id == 4 || method.id == 5)
					&& PayChannels.getInstance(controller.activity).isAvailable(controller.activity, chargeAmount)) {
				Forms.button((ViewGroup) content, "charge_type_" + method.id, method.name + StringResolver.getString("pay_charge"))
						.setOnClickListener(new ChargeTypeListener(this, method));
			}
		}
	}

	/** Tops up what is missing with method. */
	void chargeWith(PayMethod method) {
		// Recomputed from the controller rather than taken from chargeAmount, because this method
		// overwrites chargeAmount with the chosen amount.
		int missing = Math.max(0, payController.amount - payController.accountBalance);
		payMethod = method;
		payItems.clear();
		// Method 1 offers exactly the missing amount; any other method offers one item per channel
		// denomination, in channel order.
		if (method.id == 1) {
			payItems.add(new PayItem(String.valueOf(missing)));
		} else {
			for (PayChannels.PayChannel channel : PayChannels.getInstance(payController.activity).getChannels(payController.activity)) {
				payItems.add(new PayItem(channel.denomination));
			}
		}
		// Picks the first item whose price covers what is missing, or the last item when none
		// does; for example, denominations 100, 200 and 500 with 380 missing stop at index 2,
		// price 500. Every price must parse as an integer.
		selectedIndex = 0;
		while (selectedIndex < payItems.size() - 1 && Integer.parseInt(((PayItem) payItems.get(selectedIndex)).price) < missing) {
			selectedIndex++;
		}
		// The chosen price, not the missing amount, is what gets topped up.
		chargeAmount = Integer.parseInt(((PayItem) payItems.get(selectedIndex)).price);
		new UserChargeHelper(this).charge();
	}
}
