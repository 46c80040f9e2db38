/*
 * Builds the page for logging in as another account: a tips line, a nested column with the account
 * label, name and password fields, then the show-password box and login button.
 */
package com.fentenix.pay.mobile.iapppaysecservice.res2jar.panel;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

/** Logging in to another account. */
public final class SwitchAccountPanel {

	public static View create(Activity activity) {
		LinearLayout root = Forms.column(activity, null);
		Forms.text(root, "tips", null);
		LinearLayout fields = Forms.add(root, Forms.column(activity, null), "switch_account");
		Forms.text(fields, "pay_account_text", null);
		Forms.field(fields, new EditText(activity), "pay_account", null, false);
		Forms.field(fields, new EditText(activity), "pay_pwd", "请输入密码", true);
		// Wrapped in a RelativeLayout "check" the same way as on the register page, so the box is
		// found under both ids.
		Forms.check(Forms.add(root, new RelativeLayout(activity), "check"), "display_pwd_check", "显示密码");
		Forms.button(root, "submit", "登录");
		return root;
	}
}
