/*
 * One object serves both as the row's click listener and as the listener of the dialog that row
 * opens, so the choice made in the dialog goes straight back to the page.
 */
package com.fentenix.pay.mobile.iapppaysecservice.activity.payment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

/**
 * The fee row of an order with several pay items: offers the items' labels, and the one picked
 * becomes the selected item (bindFeeItem).
 */
final class FeeClickListener implements View.OnClickListener, DialogInterface.OnClickListener {
	final CashierPage page;
	final String[] labels;

	FeeClickListener(CashierPage page, String[] labels) {
		this.page = page;
		this.labels = labels;
	}

	@Override
	public final void onClick(View v) {
		new AlertDialog.Builder(page.controller.activity).setItems(labels, this).show();
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// which is the position in labels of the item tapped, for example 1 for the second label;
		// it is passed on together with the labels and the page's fee layout.
		page.bindFeeItem(which, labels, page.feeLayout);
	}
}
