/*
 * Builds the forgot-password page in code as one padded column: the new-password field, a
 * show-password box, the submit button, then two empty text lines for the email and phone.
 */
package com.fentenix.pay.mobile.iapppaysecservice.res2jar.layout;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

import com.fentenix.pay.mobile.iapppaysecservice.res2jar.panel.Forms;
import com.fentenix.pay.mobile.iapppaysecservice.ui.MyEditText;

/** Resetting the password by SMS, with the service's email and phone below. */
public final class ForgetPasswordLayout {

	public static View create(Activity activity) {
		LinearLayout root = Forms.column(activity, null);
		// This field is a MyEditText rather than a plain EditText, so whatever code finds
		// "pay_pwd" on this page gets that type.
		Forms.field(root, new MyEditText(activity), "pay_pwd", "请输入新密码", true);
		Forms.check(root, "display_pwd_check", "显示密码");
		Forms.button(root, "submit", "确定");
		Forms.text(root, "email", null);
		Forms.text(root, "phone", null);
		return root;
	}
}
