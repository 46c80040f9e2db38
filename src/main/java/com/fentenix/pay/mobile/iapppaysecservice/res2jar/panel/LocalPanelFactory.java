/*
 * Builds the minimal local pay page: only the order info line and the pay button, under the same
 * ids the web and price pages use.
 */
package com.fentenix.pay.mobile.iapppaysecservice.res2jar.panel;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

/** The local page that stands in for the web and price pages (DebugFlags.useLocal): the order and the pay button. */
public final class LocalPanelFactory {

	public static View create(Activity activity) {
		LinearLayout root = Forms.column(activity, null);
		Forms.text(root, "pay_order_info", null);
		Forms.button(root, "pay_submit", "确认支付");
		return root;
	}
}
