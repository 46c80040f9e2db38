/*
 * Handles the reply to an activation request sent from SwitchAccountView. The superclass first
 * dismisses the progress dialog. On code 0, the reply's encrypted dc is decrypted with the
 * controller's randomKey and joined with device identifiers into an account id that SessionStore
 * saves. Session time, the lead-registration flag and the token are copied into the controller and
 * PreferenceStore, and control then passes to the owner's callback or, when none is set, back to
 * the main page with a fresh remote pricing request. Code 102 shows a dialog with the server's
 * message; any other code or a null reply only closes the progress dialog.
 */
package com.fentenix.pay.mobile.iapppaysecservice.activity.handler.account;

import android.app.Activity;
import android.text.TextUtils;

import com.fentenix.pay.mobile.protocol.response.ActiveResponse;
import com.fentenix.pay.mobile.protocol.response.BaseResponse;
import com.fentenix.pay.mobile.iapppaysecservice.progress.ProgressTask;
import com.fentenix.pay.mobile.iapppaysecservice.ui.DialogBuilder;
import com.fentenix.pay.mobile.iapppaysecservice.utils.DesProxy;
import com.fentenix.pay.mobile.iapppaysecservice.utils.DeviceInfo;
import com.fentenix.pay.mobile.iapppaysecservice.utils.Logger;
import com.fentenix.pay.mobile.iapppaysecservice.utils.PreferenceStore;
import com.fentenix.pay.mobile.iapppaysecservice.utils.SessionStore;

final class UserActiveCallback extends ProgressTask{
    final SwitchAccountView owner;

    UserActiveCallback(final SwitchAccountView owner,final Activity activity,final String progressMessage) {
        super(activity, progressMessage);
        this.owner = owner;
    }

    @Override
    public final void onResponse(final BaseResponse response) {
        // Runs first so the progress dialog is gone before any dialog or page change below.
        super.onResponse(response);
        if (response != null && response.getCode() == 0) {
            final ActiveResponse resp = (ActiveResponse)response;
            String userDC = DesProxy.decrypt(resp.getDc(), this.owner.page.controller.randomKey);
            if (userDC == null) {
                Logger.log("UserActiveHelper", "userLogin()", "dec userDC failed, in uaerAuth resp");
            }
            String accountId = null;
            // Example: device id "D", IMSI "I" and dc "U" give "D|I|U"; with an empty IMSI the
            // result is "D|U".
            if (TextUtils.isEmpty(DeviceInfo.getImsi(this.owner.page.controller.activity))) {
                accountId = DeviceInfo.getDeviceId(this.owner.page.controller.activity) + "|" + userDC;
            }
            else {
                accountId = DeviceInfo.getDeviceId(this.owner.page.controller.activity) + "|" + DeviceInfo.getImsi(this.owner.page.controller.activity) + "|" + userDC;
            }
            // SessionStore is only touched when dc decrypted successfully; after a failed decrypt
            // nothing is saved there.
            if (userDC != null) {
                SessionStore.getInstance().setAccountId(accountId);
                SessionStore.getInstance().save(this.owner.page.controller.activity);
            }
            if (resp.leadRegFlag == 1) {
                this.owner.page.controller.hasAccount = true;
            }
            // A negative sessionTime leaves the controller timeout unchanged and stores 0 in
            // preferences.
            int sessionTime = 0;
            if (resp.sessionTime >= 0) {
                this.owner.page.controller.timeout = resp.sessionTime;
                sessionTime = resp.sessionTime;
            }
            // Loaded before the setters so stored values this method does not set are kept by the
            // save below.
            PreferenceStore.getInstance().load(this.owner.page.controller.activity);
            PreferenceStore.getInstance().setLeadRegFlag(resp.leadRegFlag);
            PreferenceStore.getInstance().setSessionTime(sessionTime);
            if (resp.token != null && !resp.token.equals("")) {
                this.owner.page.controller.accountName = resp.token;
                PreferenceStore.getInstance().setAccountName(resp.token);
            }
            else {
                // An empty or null token clears the stored account name but leaves
                // controller.accountName unchanged.
                PreferenceStore.getInstance().setAccountName("");
            }
            PreferenceStore.getInstance().save(this.owner.page.controller.activity);
            // A caller-supplied callback replaces both the default return to the main page and the
            // pricing request.
            if (this.owner.callback != null) {
                this.owner.callback.onAction();
            }
            else {
                this.owner.page.backToMain();
                this.owner.page.controller.requestRemotePricing(false);
            }
        }
        else if (response != null && response.getCode() == 102) {
            // The dialog cannot be cancelled, so the user must confirm it, and
            // SwitchFailedDialogListener handles what follows.
            new DialogBuilder(this.owner.page.controller.activity).setMessage(response.getMessage()).setNotCancelable().setOnConfirmListener(new SwitchFailedDialogListener(this)).show();
        }
    }
}
