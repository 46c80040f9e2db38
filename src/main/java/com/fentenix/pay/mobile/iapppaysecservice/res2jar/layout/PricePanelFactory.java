/*
 * Builds the card (price-query) pay page: order info, a fixed notice line and the pay button,
 * using the same ids as the web and local pages.
 */
package com.fentenix.pay.mobile.iapppaysecservice.res2jar.layout;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

import com.fentenix.pay.mobile.iapppaysecservice.res2jar.panel.Forms;

/** The page of the price-query (card) pay: the order and the pay button. */
public final class PricePanelFactory {

	public static View create(Activity activity) {
		LinearLayout root = Forms.column(activity, null);
		Forms.text(root, "pay_order_info", null);
		// A null id leaves this notice without an id, so nothing can look it up; it only displays
		// the fixed text.
		Forms.text(root, null, "提交后将按本次支付金额扣费");
		Forms.button(root, "pay_submit", "确认支付");
		return root;
	}
}
