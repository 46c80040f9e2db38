/*
 * Switches all three change-password fields between masked and visible text whenever the
 * show-password box changes. For each field, it sets the new input type, installs a
 * PasswordKeyListener built from that type and moves the cursor back to the end. Only checking the
 * box reports an event; unchecking does not.
 */
package com.fentenix.pay.mobile.iapppaysecservice.activity.handler.account;

import android.text.InputType;
import android.widget.CompoundButton;
import android.widget.EditText;

import com.fentenix.pay.transinfo.EventReporter;

final class PwdCheckChangeListener implements CompoundButton.OnCheckedChangeListener {
	final ModifyPasswordView owner;
	final EditText oldPwd;
	final EditText newPwd;
	final EditText confirmPwd;

	PwdCheckChangeListener(ModifyPasswordView owner, EditText oldPwdInput, EditText newPwdInput,
			EditText confirmPwdInput) {
		this.owner = owner;
		this.oldPwd = oldPwdInput;
		this.newPwd = newPwdInput;
		this.confirmPwd = confirmPwdInput;
	}

	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

		// Lengths are read before the type changes so each cursor can be restored to the end of
		// its text, as a type change may move it. For example, an eight-character entry gets
		// selection 8.
		int oldPwdLen = oldPwd.getText().toString().length();
		int newPwdLen = newPwd.getText().toString().length();
		int confirmPwdLen = confirmPwd.getText().toString().length();
		if (isChecked) {
			EventReporter.getInstance(owner.activity.controller.activity).report(2203);
			oldPwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
			newPwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
			confirmPwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);

			// Each key listener is built from the type just set, so it matches the current masked
			// or visible mode.
			oldPwd.setKeyListener(new PasswordKeyListener(oldPwd.getInputType()));
			newPwd.setKeyListener(new PasswordKeyListener(newPwd.getInputType()));
			confirmPwd.setKeyListener(new PasswordKeyListener(confirmPwd.getInputType()));

			oldPwd.setSelection(oldPwdLen);
			newPwd.setSelection(newPwdLen);
			confirmPwd.setSelection(confirmPwdLen);
		} else {
			oldPwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
			newPwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
			confirmPwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);

			oldPwd.setKeyListener(new PasswordKeyListener(oldPwd.getInputType()));
			newPwd.setKeyListener(new PasswordKeyListener(newPwd.getInputType()));
			confirmPwd.setKeyListener(new PasswordKeyListener(confirmPwd.getInputType()));

			oldPwd.setSelection(oldPwdLen);
			newPwd.setSelection(newPwdLen);
			confirmPwd.setSelection(confirmPwdLen);
		}
	}
}
