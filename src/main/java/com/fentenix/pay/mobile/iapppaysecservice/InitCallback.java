/*
 * Handles the init reply during StartTask's startup. A success either shows an update or overdue
 * notice, or stores the device and signing keys in SessionStore and starts the session. A failure
 * closes the flow with result 1002. login is fixed to true, so beginSession always runs in login
 * mode from here.
 */
package com.fentenix.pay.mobile.iapppaysecservice;

import android.text.TextUtils;

import com.fentenix.pay.mobile.protocol.response.BaseResponse;
import com.fentenix.pay.mobile.protocol.response.DeviceResponse;
import com.fentenix.pay.mobile.iapppaysecservice.progress.ProgressListener;
import com.fentenix.pay.mobile.iapppaysecservice.res2jar.StringResolver;
import com.fentenix.pay.mobile.iapppaysecservice.ui.DialogBuilder;
import com.fentenix.pay.mobile.iapppaysecservice.utils.DesProxy;
import com.fentenix.pay.mobile.iapppaysecservice.utils.Logger;
import com.fentenix.pay.mobile.iapppaysecservice.utils.SecurityCheck;
import com.fentenix.pay.mobile.iapppaysecservice.utils.SessionStore;
import com.fentenix.pay.transinfo.EventReporter;

final class InitCallback implements ProgressListener {
	final StartTask owner;
	final StartTask.ResultCallback callback;
	final DesProxy.DesKeyProvider keyProvider;
	final boolean login;

	
	InitCallback(StartTask owner, StartTask.ResultCallback callback, DesProxy.DesKeyProvider keyProvider) {
		this.owner = owner;
		this.callback = callback;
		this.keyProvider = keyProvider;
		this.login = true;
	}

	@Override
	public final void onCancel() {
	}

	@Override
	public final void onResponse(final BaseResponse response) {
		if(response != null && response.getCode() == 0) {
			Logger.log("StartTask", "init()", "init SUCCESS");
			// Success replies are taken to be DeviceResponse; any other type with code 0 fails
			// this cast.
			DeviceResponse deviceResponse = (DeviceResponse)response;
			String updateNotice = deviceResponse.updateNotice;
			// A non-empty notice stops the flow here; keys are stored and the session begun only
			// when the notice is empty.
			if(!TextUtils.isEmpty(updateNotice)) {
				if (this.owner.isService) {
					StringResolver.init(this.owner.payContext.activity);
					StringResolver.getString("pay_important_update");
					StartTask.showUpdate(this.owner, updateNotice, true, this.callback, null, true);
				} else {
					DialogBuilder dialog = new DialogBuilder(this.owner.payContext.activity);
					StringResolver.init(this.owner.payContext.activity);
					dialog.setMessage(StringResolver.getString("pay_is_overdue")).setNotCancelable().setOnConfirmListener(
							new OverdueConfirmListener(this.callback, response)).show();
				}
			} else {
				// All five SessionStore values are written and saved before beginSession is
				// called.
				SecurityCheck.markLegal(this.owner.payContext.activity);
				int keySeq = DesProxy.currentKeySeq();
				SessionStore.getInstance().setKeySeq(keySeq);
				SessionStore.getInstance().setSignKey(this.keyProvider.getKeyA());
				SessionStore.getInstance().setSignIv(this.keyProvider.getKeyB());
				SessionStore.getInstance().setEncryptKey(deviceResponse.deviceKey);
				SessionStore.getInstance().setEncryptIv(deviceResponse.deviceKeyId);
				SessionStore.getInstance().save(this.owner.payContext.activity);
				this.owner.beginSession(this.callback, this.login);
			}
		} else {
            // A null reply or a non-zero code lands here; a callback that is a loading dialog is
            // dismissed first.
            if(this.callback != null && this.callback instanceof StartTask.LoadingDialog) {
                ((StartTask.LoadingDialog)this.callback).dismissDialog();
            }

            // The event tag carries the reply code, e.g. code 5 gives "init#5", and a null reply
            // gives "init#error".
            String code = "error";
            if(response != null) {
                code = response.getCode() + "";
            }
            EventReporter.getInstance(this.owner.payContext.activity).report(1103, "init#" + code);
            this.owner.payContext.finishWithResult(1002);
		}

	}
}
