/*
 * Makes the balance pay-type item by building the simple item and adding one more text line,
 * "account", under its name in the same text column.
 */
package com.fentenix.pay.mobile.iapppaysecservice.res2jar.layout;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.fentenix.pay.mobile.iapppaysecservice.res2jar.StringResolver;
import com.fentenix.pay.mobile.iapppaysecservice.res2jar.panel.Forms;

/** The balance pay type: the simple item with the account line "account" under its name. */
public final class PayTypeGridItemLayout {

	public static View inflate(Activity activity) {
		View item = PayTypeSimpleItemLayout.inflate(activity);
		// The text column has no id, so it is reached as the parent of "pay_btn_text"; the account
		// line lands below the name only while the simple item keeps the name in that vertical
		// column.
		ViewGroup texts = (ViewGroup) item.findViewById(StringResolver.getId("pay_btn_text")).getParent();
		Forms.text(texts, "account", null);
		return item;
	}
}
