/*
 * Same show-or-mask behaviour as PasswordToggleListener, but for the password field of
 * AccountFormPanel. Each change also passes the new input type to AccountFormHandler.setupInput.
 */
package com.fentenix.pay.mobile.iapppaysecservice.activity.handler.account;

import android.text.InputType;
import android.widget.CompoundButton;

import com.fentenix.pay.transinfo.EventReporter;

final class PasswordVisibilityListener implements CompoundButton.OnCheckedChangeListener {
	final AccountFormPanel owner;
	
	PasswordVisibilityListener(AccountFormPanel owner) {
		this.owner = owner;
	}
	
	@Override
	public final void onCheckedChanged(CompoundButton buttonView,
			boolean isChecked) {
		// 密码文本长度
		int length = owner.passwordInput.getText().toString().length();
		// 是否显示密码
		if (isChecked) {
				EventReporter.getInstance(owner.activity.controller.activity).report(2203);
				// 显示密码 设置为普通文本模式
				owner.passwordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
				// Moves the cursor to the end of the existing text, using the length taken before
				// the input type changed.
				owner.passwordInput.setSelection(length);

				AccountFormHandler.setupInput(owner.passwordInput,
						owner.passwordInput.getInputType());
		} else {
			// 不显示密码 设置为密码模式
			owner.passwordInput
					.setInputType(InputType.TYPE_CLASS_TEXT
							| InputType.TYPE_TEXT_VARIATION_PASSWORD);
			// Both branches end the same way, so masked and visible modes get the same cursor and
			// setup handling.
			owner.passwordInput.setSelection(length);

			AccountFormHandler.setupInput(owner.passwordInput,
					owner.passwordInput.getInputType());
		}
	}
	
}
