/*
 * Saves the checkbox state as the "tip" preference and finishes the controller with 1001. Once
 * "tip" is true, a pricing reply without an order number finishes directly instead of showing
 * dialog 1001.
 */
package com.fentenix.pay.mobile.iapppaysecservice.activity;

import android.view.View;
import android.widget.CheckBox;

final class TipCheckListener implements android.view.View.OnClickListener {
	final CheckBox checkBox;

	final PayController owner;

	TipCheckListener(PayController owner, CheckBox checkbox) {
		this.owner = owner;
		checkBox = checkbox;
	}

	@Override
	public final void onClick(View v)  {
		if (checkBox.isChecked()) {
			owner.prefs.putBoolean("tip", true);
		} else {
			owner.prefs.putBoolean("tip", false);
		}
		owner.finishWithResult(1001);
	}
}
