/*
 * Builds the change-password page: a nested column holding the old, new and confirm password
 * fields, then the show-password box and submit button on the outer column.
 */
package com.fentenix.pay.mobile.iapppaysecservice.res2jar.layout;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.fentenix.pay.mobile.iapppaysecservice.res2jar.panel.Forms;

/** Changing the password: the old one, the new one twice. */
public final class ModifyPasswordLayout {

	public static View create(Activity activity) {
		LinearLayout root = Forms.column(activity, null);
		// The inner column adds its own 12dp padding inside the root's 12dp, so the three fields
		// sit further in than the box and button below them.
		LinearLayout fields = Forms.add(root, Forms.column(activity, null), "modifypwd");
		Forms.field(fields, new EditText(activity), "pay_old_pwd", "请输入原密码", true);
		Forms.field(fields, new EditText(activity), "pay_new_pwd", "请输入新密码", true);
		Forms.field(fields, new EditText(activity), "pay_confirm_pwd", "请再次输入新密码", true);
		Forms.check(root, "display_pwd_check", "显示密码");
		Forms.button(root, "submit", "确定");
		return root;
	}
}
