/*
 * Builds the page for pays finished on the payee's side: order info, a fixed instruction line, and
 * the submit button under the ids the other pay pages share.
 */
package com.fentenix.pay.mobile.iapppaysecservice.res2jar.layout;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

import com.fentenix.pay.mobile.iapppaysecservice.res2jar.panel.Forms;

/** The page of a pay finished on the payee's side (WAP, product): the order and the pay button. */
public final class WebPanelFactory {

	public static View create(Activity activity) {
		LinearLayout root = Forms.column(activity, null);
		Forms.text(root, "pay_order_info", null);
		Forms.text(root, null, "提交订单后，请按收到的提示完成支付");
		Forms.button(root, "pay_submit", "提交订单");
		return root;
	}
}
