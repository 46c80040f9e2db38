/*
 * Switches the switch-account password field between masked and visible text when the
 * show-password checkbox changes, reporting event 2203 only when the text becomes visible. Each
 * branch sets the input type, installs a PasswordKeyListener built from the new type, and puts the
 * cursor back at the end.
 */
package com.fentenix.pay.mobile.iapppaysecservice.activity.handler.account;

import android.text.InputType;
import android.widget.CompoundButton;
import android.widget.EditText;

import com.fentenix.pay.transinfo.EventReporter;

final class SwitchPasswordToggleListener implements CompoundButton.OnCheckedChangeListener {

	private final EditText pwdText;
	private final SwitchAccountView owner;

	SwitchPasswordToggleListener(SwitchAccountView owner, EditText pwdText) {
		this.owner = owner;
		this.pwdText = pwdText;
	}

	@Override
	public final void onCheckedChanged(CompoundButton btn, boolean flag) {
		// The length is read before the input type changes, so the cursor can be returned to the
		// end of the existing text afterwards.
		int pwdLength = pwdText.getText().toString().length();
		if (flag) {
			EventReporter.getInstance(owner.page.controller.activity).report(2203);
			pwdText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
			// re-install a key listener matching the new input type
			pwdText.setKeyListener(new PasswordKeyListener(pwdText
					.getInputType()));
			pwdText.setSelection(pwdLength);
		} else {
			// The unchecked branch masks the text again but reports no event.
			pwdText.setInputType(InputType.TYPE_CLASS_TEXT
					| InputType.TYPE_TEXT_VARIATION_PASSWORD);
			pwdText.setKeyListener(new PasswordKeyListener(pwdText
					.getInputType()));
			pwdText.setSelection(pwdLength);
		}
	}

}
