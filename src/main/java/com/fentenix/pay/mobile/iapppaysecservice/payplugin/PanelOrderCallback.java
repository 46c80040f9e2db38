/*
 * Runs the base progress-task handling for every reply to a panel's order, and on code 0 tells the
 * owning panel that the order was taken, which starts its pay result query.
 */
package com.fentenix.pay.mobile.iapppaysecservice.payplugin;

import android.app.Activity;

import com.fentenix.pay.mobile.iapppaysecservice.progress.ProgressTask;
import com.fentenix.pay.mobile.protocol.response.BaseResponse;

/** The server's reply to a pay page's order; other codes leave the page as it is. */
final class PanelOrderCallback extends ProgressTask {
	final PanelPayHandler owner;

	PanelOrderCallback(PanelPayHandler owner, Activity activity, String message) {
		super(activity, message);
		this.owner = owner;
	}

	@Override
	public final void onResponse(BaseResponse response) {
		super.onResponse(response);
		if (response.getCode() == 0) {
			owner.onOrdered();
		}
	}
}
