/*
 * Shows or hides the password on the phone register page when its box is toggled. The field gets
 * the visible or hidden password type, its caret goes back to the end of the text, and
 * AccountFormHandler.setupInput is then called with the type just set. Only showing reports event
 * 2203.
 */
package com.fentenix.pay.mobile.iapppaysecservice.activity.handler.account;

import android.view.inputmethod.EditorInfo;
import android.widget.CompoundButton;

import com.fentenix.pay.transinfo.EventReporter;

final class PhoneRegisterPasswordToggleListener implements
        CompoundButton.OnCheckedChangeListener {

    final PhoneRegisterPage page;

    PhoneRegisterPasswordToggleListener(PhoneRegisterPage page) {
        this.page = page;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView,
                                       boolean isChecked) {
        // The length is read before the type changes, so the caret can be restored afterwards; for
        // example, "abc123" gives selection 6.
        int selection = page.passwordField.getText().toString()
                .length();
        if (isChecked) {
            EventReporter.getInstance(page.activity.controller.activity)
                    .report(2203);
            page.passwordField.setInputType(EditorInfo.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            page.passwordField.setSelection(selection);
            AccountFormHandler.setupInput(page.passwordField,
                    page.passwordField.getInputType());

        } else {
            // Hiding combines the text class with the password variation.
            int inputType = EditorInfo.TYPE_CLASS_TEXT
                    | EditorInfo.TYPE_TEXT_VARIATION_PASSWORD;
            page.passwordField.setInputType(inputType);
            page.passwordField.setSelection(selection);
            AccountFormHandler.setupInput(page.passwordField,
                    page.passwordField.getInputType());
        }

    }
}
