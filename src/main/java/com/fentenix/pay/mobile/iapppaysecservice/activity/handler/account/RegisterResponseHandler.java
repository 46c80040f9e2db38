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
                            Activity context, String msg) {
        super(context, msg);
        this.page = page;
    }

    @Override
    public final void onResponse(BaseResponse res) {
        if (res.getCode() == 0) {
            page.retryCount = 0;
            dismissProgress();
            ActiveResponse resp = (ActiveResponse) res;
            boolean hasNewUser = resp.getDcFlag() == 1;
            if (hasNewUser) {
                String userDC = DesProxy.decrypt(resp.getDc(),
                        page.activity.payInfo.desKey);
                if (userDC == null) {
                    Logger.log("UserActiveHelper", "userActive()",
                            "dec userDC failed, in uaerActive resp");
                }
                String DCTag;
                if (!TextUtils.isEmpty(DeviceInfo.getImsi(page.activity.payInfo.activity))) {
                    DCTag = DeviceInfo.getDeviceId(page.activity.payInfo.activity)
                            + "|" + DeviceInfo.getImsi(page.activity.payInfo.activity) + "|"
                            + userDC;
                } else {
                    DCTag = DeviceInfo.getDeviceId(page.activity.payInfo.activity) + "|"
                            + userDC;
                }
                SessionStore.getInstance().setAccountId(DCTag);
                SessionStore.getInstance().save(page.activity.payInfo.activity);
                String msgTmp = "save dc: " + DCTag;
            }
            page.activity.payInfo.loggedIn = true;
            page.activity.payInfo.sessionToken = resp.token;

            PreferenceStore.getInstance().load(page.activity.payInfo.activity);
            PreferenceStore.getInstance().setLeadRegFlag(1);
            PreferenceStore.getInstance().setAccountName(resp.token);
            PreferenceStore.getInstance().save(page.activity.payInfo.activity);
            if (page.finishCallback != null) {
                page.finishCallback.onAction();
            } else {
                page.activity.showMainPanel();
                if (hasNewUser) {
                    page.activity.payInfo.showPayPanel(false);
                }
            }
        } else if (res.getCode() == 113) {
            page.retryCount++;
            if (page.retryCount > 3) {
                page.retryCount = 0;
                ConfirmDialog sureDialog = new ConfirmDialog(page.activity.payInfo.activity);
                StringResolver.init(page.activity.payInfo.activity);
                ConfirmDialog messageDialog = sureDialog
                        .setMessage(StringResolver.getString("pay_sms_not_reach_50")).setNotCancelable();
                StringResolver.init(page.activity.payInfo.activity);
                ConfirmDialog confirmDialog = messageDialog
                        .setConfirmButton(StringResolver.getString("pay_sms_send_50"),
                                new ResendSmsAction(this)

                        );
                StringResolver.init(page.activity.payInfo.activity);
                confirmDialog.setCancelButton(StringResolver
                        .getString("pay_sms_cancel_50"), new ClearTextListener(this)).show();
            } else {
                page.messageHandler.sendEmptyMessageDelayed(1, 3 * 1000);
            }
        } else if (res.getCode() == 103) {
            page.retryCount = 0;
            dismissProgress();
            StringResolver.init(page.activity.payInfo.activity);
            Toast.makeText(page.activity.payInfo.activity,
                    StringResolver.getString("pay_exist_phone_50"),
                    Toast.LENGTH_SHORT).show();
        } else {
            page.retryCount = 0;
            dismissProgress();
            StringResolver.init(page.activity.payInfo.activity);
            Toast.makeText(page.activity.payInfo.activity,
                    StringResolver.getString("pay_reg_fail_50"),
                    Toast.LENGTH_SHORT).show();
        }

    }
}
