/*
 * Receives the result of the phone registration request and acts on its code. Code 0 saves the
 * account and moves on, 113 polls again, 103 reports a phone already registered, and any other
 * code reports failure. The 113 path counts polls in the page's static retryCount and, after
 * three, asks the user to resend the SMS or cancel. Every other path resets that count, so the
 * next registration starts from zero.
 */
package com.fentenix.pay.mobile.iapppaysecservice.activity.handler.account;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.Toast;

import com.fentenix.pay.mobile.protocol.response.BaseResponse;
import com.fentenix.pay.mobile.protocol.response.ActiveResponse;
import com.fentenix.pay.mobile.iapppaysecservice.progress.ProgressTask;
import com.fentenix.pay.mobile.iapppaysecservice.res2jar.StringResolver;
import com.fentenix.pay.mobile.iapppaysecservice.ui.ConfirmDialog;
import com.fentenix.pay.mobile.iapppaysecservice.utils.DesProxy;
import com.fentenix.pay.mobile.iapppaysecservice.utils.DeviceInfo;
import com.fentenix.pay.mobile.iapppaysecservice.utils.Logger;
import com.fentenix.pay.mobile.iapppaysecservice.utils.PreferenceStore;
import com.fentenix.pay.mobile.iapppaysecservice.utils.SessionStore;

final class RegisterResponseHandler extends ProgressTask {
    final PhoneRegisterPage page;

    RegisterResponseHandler(PhoneRegisterPage page,
                            Activity activity, String progressMessage) {
        super(activity, progressMessage);
        this.page = page;
    }

    @Override
    public final void onResponse(BaseResponse res) {
        // Success: the poll count is reset and this task's progress is dismissed before the
        // account is stored.
        if (res.getCode() == 0) {
            page.retryCount = 0;
            dismissProgress();
            ActiveResponse resp = (ActiveResponse) res;
            // A dcFlag of 1 marks a newly created user whose DC value is decrypted and stored.
            boolean hasNewUser = resp.getDcFlag() == 1;
            if (hasNewUser) {
                String userDC = DesProxy.decrypt(resp.getDc(),
                        page.activity.controller.randomKey);
                if (userDC == null) {
                    Logger.log("UserActiveHelper", "userActive()",
                            "dec userDC failed, in uaerActive resp");
                }
                String accountId;
                if (!TextUtils.isEmpty(DeviceInfo.getImsi(page.activity.controller.activity))) {
                    accountId = DeviceInfo.getDeviceId(page.activity.controller.activity)
                            + "|" + DeviceInfo.getImsi(page.activity.controller.activity) + "|"
                            + userDC;
                } else {
                    accountId = DeviceInfo.getDeviceId(page.activity.controller.activity) + "|"
                            + userDC;
                }
                // A failed decryption is only logged above; the id is still built, but it is not
                // stored in that case.
                if (userDC != null) {
                    SessionStore.getInstance().setAccountId(accountId);
                    SessionStore.getInstance().save(page.activity.controller.activity);
                }
            }
            page.activity.controller.hasAccount = true;
            page.activity.controller.accountName = resp.token;

            // The store is loaded, updated with the lead-registration flag and the account name,
            // then saved, in that order.
            PreferenceStore.getInstance().load(page.activity.controller.activity);
            PreferenceStore.getInstance().setLeadRegFlag(1);
            PreferenceStore.getInstance().setAccountName(resp.token);
            PreferenceStore.getInstance().save(page.activity.controller.activity);
            // With a finish callback the caller decides what follows; otherwise the page returns
            // to the main screen and, only for a new user, requests remote pricing.
            if (page.finishCallback != null) {
                page.finishCallback.onAction();
            } else {
                page.activity.backToMain();
                if (hasNewUser) {
                    page.activity.controller.requestRemotePricing(false);
                }
            }
        } else if (res.getCode() == 113) {
            // Polls 1 to 3 each schedule message 1 again after 3000 ms. The fourth 113 raises the
            // count to 4, resets it and shows the resend dialog instead. No dismissProgress call
            // is made on this path.
            page.retryCount++;
            if (page.retryCount > 3) {
                page.retryCount = 0;
                // The dialog is marked not cancelable and offers resend, handled by
                // ResendSmsAction with a new SMS, or cancel, handled by ClearTextListener.
                ConfirmDialog sureDialog = new ConfirmDialog(page.activity.controller.activity);
                StringResolver.init(page.activity.controller.activity);
                ConfirmDialog messageDialog = sureDialog
                        .setMessage(StringResolver.getString("pay_sms_not_reach_50")).setNotCancelable();
                StringResolver.init(page.activity.controller.activity);
                ConfirmDialog confirmDialog = messageDialog
                        .setConfirmButton(StringResolver.getString("pay_sms_send_50"),
                                new ResendSmsAction(this)

                        );
                StringResolver.init(page.activity.controller.activity);
                confirmDialog.setCancelButton(StringResolver
                        .getString("pay_sms_cancel_50"), new ClearTextListener(this)).show();
            } else {
                page.messageHandler.sendEmptyMessageDelayed(1, 3 * 1000);
            }
        } else if (res.getCode() == 103) {
            page.retryCount = 0;
            dismissProgress();
            StringResolver.init(page.activity.controller.activity);
            Toast.makeText(page.activity.controller.activity,
                    StringResolver.getString("pay_exist_phone_50"),
                    Toast.LENGTH_SHORT).show();
        } else {
            page.retryCount = 0;
            dismissProgress();
            StringResolver.init(page.activity.controller.activity);
            Toast.makeText(page.activity.controller.activity,
                    StringResolver.getString("pay_reg_fail_50"),
                    Toast.LENGTH_SHORT).show();
        }

    }
}
