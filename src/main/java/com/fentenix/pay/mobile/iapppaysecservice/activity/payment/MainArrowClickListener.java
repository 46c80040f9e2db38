/*
 * Toggles three detail views together with a single click.
 */
package com.fentenix.pay.mobile.iapppaysecservice.activity.payment;

import android.view.View;

/**
 * The product row and its arrow: shows the order's details (content, merchant, service phone)
 * when they are hidden, hides them when they show.
 */
final class MainArrowClickListener implements View.OnClickListener {
	final CashierPage page;
	final View content;
	final View cp;
	final View cpPhone;

	MainArrowClickListener(CashierPage page, View content, View cp, View cpPhone) {
		this.page = page;
		this.content = content;
		this.cp = cp;
		this.cpPhone = cpPhone;
	}

	@Override
	public final void onClick(View v) {
		// Only VISIBLE counts as showing: GONE or INVISIBLE content makes all three views VISIBLE,
		// and visible content sets all three to GONE, so the three always end up alike even if
		// they started out different.
		int visibility = content.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE;
		content.setVisibility(visibility);
		cp.setVisibility(visibility);
		cpPhone.setVisibility(visibility);
	}
}
