/*
 * Builds the login page in one column: account and password fields, show-password box, an empty
 * "forget" line, then the login and register buttons.
 */
package com.fentenix.pay.mobile.iapppaysecservice.res2jar.panel;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

/** The login page. */
public final class LoginPanel {

	public static View create(Activity activity) {
		LinearLayout root = Forms.column(activity, null);
		Forms.field(root, new EditText(activity), "pay_account", "请输入账号", false);
		Forms.field(root, new EditText(activity), "pay_pwd", "请输入密码", true);
		Forms.check(root, "display_pwd_check", "显示密码");
		// Starts with no text; it shows nothing until other code sets it.
		Forms.text(root, "forget", null);
		Forms.button(root, "submit", "登录");
		Forms.button(root, "regUser", "注册新账号");
		return root;
	}
}
