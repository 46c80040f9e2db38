/*
 * Show-password toggle for the forgot-password screen's single input. It switches between visible
 * and masked text, keeps the cursor at the end and reapplies AccountFormHandler.setupInput with
 * the new type. Checking the box also reports an event.
 */
package com.fentenix.pay.mobile.iapppaysecservice.activity.handler.account;

import android.text.InputType;
import android.widget.CompoundButton;

import com.fentenix.pay.transinfo.EventReporter;

final class PwdVisibilityListener implements CompoundButton.OnCheckedChangeListener {
	final ForgetPasswordHandler form;

	PwdVisibilityListener(ForgetPasswordHandler form) {
		this.form = form;
	}

	public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Captured before the type change so the cursor can return to the end of the current text.
		int pos = form.pwdInput.getText().toString().length();
		if (isChecked) {
			EventReporter.getInstance(form.activity.controller.activity).report(2203);
			form.pwdInput
					.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
			form.pwdInput.setSelection(pos);
			AccountFormHandler.setupInput(form.pwdInput, form.pwdInput.getInputType());
		} else {
			form.pwdInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
			form.pwdInput.setSelection(pos);
			AccountFormHandler.setupInput(form.pwdInput, form.pwdInput.getInputType());
		}
	}
}
