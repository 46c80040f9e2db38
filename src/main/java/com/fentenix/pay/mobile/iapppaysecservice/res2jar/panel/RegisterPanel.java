/*
 * Builds the account setup page: a nested column with the account label, name field and two
 * password fields, then the show-password box, agreement row and submit button.
 */
package com.fentenix.pay.mobile.iapppaysecservice.res2jar.panel;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

/** Setting the account's name and password. */
public final class RegisterPanel {

	public static View create(Activity activity) {
		LinearLayout root = Forms.column(activity, null);
		LinearLayout fields = Forms.add(root, Forms.column(activity, null), "set_account");
		Forms.text(fields, "pay_account_text", null);
		// A null hint shows no placeholder in the name field.
		Forms.field(fields, new EditText(activity), "pay_account", null, false);
		Forms.field(fields, new EditText(activity), "pay_pwd", "请输入密码", true);
		Forms.field(fields, new EditText(activity), "pay_confirm_pwd", "请再次输入密码", true);
		// The box sits inside a full-width RelativeLayout "check"; with no rules it is placed at
		// the layout's top-left.
		Forms.check(Forms.add(root, new RelativeLayout(activity), "check"), "display_pwd_check", "显示密码");
		Forms.protocolRow(root);
		Forms.button(root, "submit", "确定");
		return root;
	}
}
