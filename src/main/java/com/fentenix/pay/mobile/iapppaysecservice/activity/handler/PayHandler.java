/*
 * Extends the base page with the top-up selection state that the charge code reads, filled in by
 * each concrete top-up page.
 */
package com.fentenix.pay.mobile.iapppaysecservice.activity.handler;

import android.view.View;

import com.fentenix.pay.mobile.iapppaysecservice.activity.PayController;
import com.fentenix.pay.mobile.iapppaysecservice.activity.payment.PayActivity;
import com.fentenix.pay.mobile.protocol.model.PayMethod;

import java.util.ArrayList;
import java.util.List;

/**
 * A top-up page: the amounts offered (payItems), the one chosen (selectedIndex, chargeAmount in
 * fen) and the pay method chosen for it. The charge itself goes through UserChargeHelper, which
 * reads these.
 */
public abstract class PayHandler extends BaseHandler {
	public final PayController payController;
	public List payItems = new ArrayList();
	public int selectedIndex;
	public int chargeAmount;
	public PayMethod payMethod;

	protected PayHandler(PayActivity host, String title, View content) {
		super(host, title, content);
		// This is set only after super returns. The panel built in BaseHandler's constructor uses
		// host.controller, so it never reads this still-null field.
		payController = host.controller;
	}
}
