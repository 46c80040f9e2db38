package com.fentenix.pay.mobile.iapppaysecservice;

import android.text.TextUtils;

import com.fentenix.pay.mobile.protocol.response.ActiveResponse;
import com.fentenix.pay.mobile.protocol.response.BaseResponse;
import com.fentenix.pay.mobile.iapppaysecservice.progress.ProgressListener;
import com.fentenix.pay.mobile.iapppaysecservice.utils.DesProxy;
import com.fentenix.pay.mobile.iapppaysecservice.utils.DeviceInfo;
import com.fentenix.pay.mobile.iapppaysecservice.utils.Logger;
import com.fentenix.pay.mobile.iapppaysecservice.utils.PreferenceStore;
import com.fentenix.pay.mobile.iapppaysecservice.utils.SessionStore;
import com.fentenix.pay.transinfo.EventReporter;

import java.text.SimpleDateFormat;
import java.util.Date;

final class UserAuthCallback implements ProgressListener {
	final StartTask owner;
	final StartTask.ResultCallback callback;
	
	UserAuthCallback(StartTask owner, StartTask.ResultCallback callback) {
		this.owner = owner;
		this.callback = callback;
	}

	@Override
	public final void onCancel() {
	}

	@Override
	public final void onResponse(final BaseResponse response) {
		int balance = 0;
		if(response != null && response.getCode() == 0) {
			Logger.log("StartTask", "userAuth()", "userAuth SUCCESS");
			ActiveResponse activeResponse = (ActiveResponse)response;
			if(1 == activeResponse.getDcFlag()) {
				String dc = DesProxy.decrypt(activeResponse.getDc(), this.owner.payContext.randomKey);

                Logger.log("StartTask", "userAuth()", "userDc = " + Logger.abbreviate(dc, 10));
                // the stored value is prefixed with the device ids, separated by "|"
                if(TextUtils.isEmpty(DeviceInfo.getImsi(this.owner.payContext.activity))) {
                    dc = DeviceInfo.getDeviceId(this.owner.payContext.activity) + "|" + dc;
                } else {
                    dc = DeviceInfo.getDeviceId(this.owner.payContext.activity) + "|" + DeviceInfo.getImsi(this.owner.payContext.activity) + "|" + dc;
                }

                SessionStore.getInstance().setAccountId(dc);
                SessionStore.getInstance().save(this.owner.payContext.activity);
			}

            if(activeResponse.leadRegFlag == 1) {
                this.owner.payContext.leadRegister = true;
                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
                String today = dateFormat.format(new Date());
                this.owner.localStore.putString("lead_reg_time", today);
            } else {
                this.owner.payContext.leadRegister = false;
            }

            if(activeResponse.balance >= 0) {
                this.owner.payContext.accountBalance = activeResponse.balance;
                balance = activeResponse.balance;
            }

            PreferenceStore.getInstance().load(this.owner.payContext.activity);
            PreferenceStore.getInstance().setLeadRegFlag(activeResponse.leadRegFlag);
            PreferenceStore.getInstance().setBalance(balance);
            if(activeResponse.token != null && !activeResponse.token.equals("")) {
                this.owner.payContext.accountName = activeResponse.token;
                PreferenceStore.getInstance().setAccountName(activeResponse.token);
            } else {
                PreferenceStore.getInstance().setAccountName("");
            }

            PreferenceStore.getInstance().save(this.owner.payContext.activity);
		} else {
            String code = "error";
            if(response != null) {
                code = response.getCode() + "";
            }
            EventReporter.getInstance(this.owner.payContext.activity).report(1103, "userauth#" + code);
            if(response != null && (15 == response.getCode() || 102 == response.getCode())) {
                SessionStore.getInstance().clear();
                SessionStore.getInstance().clearSaved(this.owner.payContext.activity);
                this.owner.userStore.putString("user_id", "");
                this.owner.init(this.callback);
                return;
            }
        }

        if(this.callback != null && response != null) {
            this.callback.onResponse(response);
        }

	}
}
