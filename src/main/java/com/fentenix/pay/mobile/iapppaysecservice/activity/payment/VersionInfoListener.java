/*
 * A long press shows a dialog with the fixed version text followed by the account id, plus a
 * single button that closes it.
 */
package com.fentenix.pay.mobile.iapppaysecservice.activity.payment;

import android.app.AlertDialog;
import android.view.View;

final class VersionInfoListener implements View.OnLongClickListener {
	final CashierPage page;
	
	VersionInfoListener(CashierPage page) {
		this.page = page;
	}
	@Override
	public final boolean onLongClick(View v) {
        AlertDialog.Builder builder = new AlertDialog.Builder(page.controller.activity).setTitle("版本信息");
        builder.setMessage("V3.2.50_B201303241615_" + page.controller.accountId).setNegativeButton("确定", null).create().show();
		// Returning false leaves the long press unconsumed, so the view may still deliver a click
		// when the press is released.
		return false;
	}
	
}
