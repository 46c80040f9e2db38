/*
 * Builds the register-by-name page top to bottom in one column: name field, auto-fetch button,
 * password field, show-password box, agreement row and submit button.
 */
package com.fentenix.pay.mobile.iapppaysecservice.res2jar.panel;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

/** Registering by user name. */
public final class AccountFormLayout {

	public static View inflate(Activity activity) {
		LinearLayout root = Forms.column(activity, null);
		Forms.field(root, new EditText(activity), "pay_account", "请输入用户名", false);
		// The column makes this button full width on its own line below the name field, not beside
		// it.
		Forms.button(root, "auto_get", "自动获取");
		Forms.field(root, new EditText(activity), "pay_pwd", "请输入密码", true);
		Forms.check(root, "display_pwd_check", "显示密码");
		Forms.protocolRow(root);
		Forms.button(root, "submit", "注册");
		return root;
	}
}
