/*
 * Shows or hides both password fields of the account register page together when the show-password
 * box is toggled. Each field first gets its new input type, then a new PasswordKeyListener built
 * from that type, and then its caret goes back to the end of its text. Only showing reports event
 * 2203.
 */
package com.fentenix.pay.mobile.iapppaysecservice.activity.handler.account;

import android.text.InputType;
import android.widget.CompoundButton;
import android.widget.EditText;

import com.fentenix.pay.transinfo.EventReporter;

final class AccountRegisterPasswordToggleListener implements
		CompoundButton.OnCheckedChangeListener {
	private final EditText confirmText;
	private final EditText pwdText;
	private final AccountRegisterView owner;

	AccountRegisterPasswordToggleListener(AccountRegisterView owner, EditText pwdText,
			EditText confirmText) {
		this.owner = owner;
		this.pwdText = pwdText;
		this.confirmText = confirmText;
	}

	@Override
	public final void onCheckedChanged(CompoundButton buttonView,
			boolean isChecked) {
		// The lengths are read before the input type changes, so each caret can be put back at the
		// end afterwards; for example, a 6-character password gets selection 6.
		int pwdLength = pwdText.getText().toString().length();
		int confirmLength = confirmText.getText().toString().length();
		if (isChecked) {
			EventReporter.getInstance(owner.page.controller.activity).report(2203);
			pwdText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
			confirmText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
			// re-install a key listener matching the new input type
			pwdText.setKeyListener(new PasswordKeyListener(pwdText
					.getInputType()));
			confirmText.setKeyListener(new PasswordKeyListener(confirmText
					.getInputType()));
			pwdText.setSelection(pwdLength);
			confirmText.setSelection(confirmLength);
		} else {
			// Unchecking gives both fields the hidden password type and reports no event.
			pwdText.setInputType(InputType.TYPE_CLASS_TEXT
					| InputType.TYPE_TEXT_VARIATION_PASSWORD);
			confirmText.setInputType(InputType.TYPE_CLASS_TEXT
					| InputType.TYPE_TEXT_VARIATION_PASSWORD);
			pwdText.setKeyListener(new PasswordKeyListener(pwdText
					.getInputType()));
			confirmText.setKeyListener(new PasswordKeyListener(confirmText
					.getInputType()));
			pwdText.setSelection(pwdLength);
			confirmText.setSelection(confirmLength);
		}
	}

}
