/*
 * Submits the phone register page. It requires the protocol box to be checked and the password to
 * pass validation, and then registers by sending an SMS to the port that PayChannels gives. The
 * password is stored on the page before sending, and the sender is kept on the page as smsSender.
 */
package com.fentenix.pay.mobile.iapppaysecservice.activity.handler.account;

import android.view.View;
import android.widget.Toast;

import com.fentenix.pay.mobile.iapppaysecservice.payplugin.PayChannels;
import com.fentenix.pay.mobile.iapppaysecservice.res2jar.StringResolver;
import com.fentenix.pay.mobile.iapppaysecservice.utils.DeviceInfo;

final class PhoneRegisterSubmitListener implements View.OnClickListener {

    final PhoneRegisterPage page;

    PhoneRegisterSubmitListener(PhoneRegisterPage page) {
        this.page = page;
    }

    @Override
    public final void onClick(View v) {

        // An unchecked protocol box stops here with a toast, before the password is validated.
        if (!page.protocolCheck.isChecked()) {
            StringResolver.init(page.activity.controller.activity);
            String errMsg = StringResolver.getString("pay_pro_checked_50");
            Toast.makeText(page.activity.controller.activity, errMsg, Toast.LENGTH_SHORT).show();
            return;
        }

        boolean nextStep = AccountFormHandler.validateInput(page.activity.controller.activity,
                page.passwordField, false);
        if (nextStep) {
            DeviceInfo.hideKeyboard(page.activity.controller.activity);
            // Trimmed, so leading and trailing spaces are never part of the stored password.
            page.password = page.passwordField.getText().toString().trim();

            // The content is the register code, "#REG#", the app id and the stored user_id, or "0"
            // when none is stored; for example, code "R", app "100" and no user_id give
            // "R#REG#100#0".
            String smsContent = PayChannels.getInstance(page.activity.controller.activity)
                    .getRegisterSmsCode()
                    + "#REG#" + page.activity.controller.appId
                    + "#" + page.prefs.getString("user_id", "0");

            page.smsSender = new SmsRegisterSender(this, page.activity.controller.activity,
                    PayChannels.getInstance(page.activity.controller.activity)
                            .getSmsPort(), smsContent);
            page.smsSender.startSend();

        }

    }
}
