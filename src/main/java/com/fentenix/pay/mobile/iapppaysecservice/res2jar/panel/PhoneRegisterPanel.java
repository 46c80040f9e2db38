/*
 * Builds the phone registration page: a password field, show-password box, agreement row and
 * register button, with no account field.
 */
package com.fentenix.pay.mobile.iapppaysecservice.res2jar.panel;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

/** Registering by phone: only a password is typed, the number goes by SMS. */
public final class PhoneRegisterPanel {

	public static View create(Activity activity) {
		LinearLayout root = Forms.column(activity, null);
		Forms.field(root, new EditText(activity), "pay_pwd", "请设置密码", true);
		Forms.check(root, "display_pwd_check", "显示密码");
		Forms.protocolRow(root);
		Forms.button(root, "submit", "注册");
		return root;
	}
}
