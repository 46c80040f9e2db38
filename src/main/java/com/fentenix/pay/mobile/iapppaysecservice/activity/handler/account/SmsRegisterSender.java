/*
 * After the first registration SMS is confirmed, builds a type 1 ActiveRequest with an empty
 * account and the page password DES-encrypted with the controller's randomKey. It then hands the
 * request and a new RegisterResponseHandler to the page's message handler.
 */
package com.fentenix.pay.mobile.iapppaysecservice.activity.handler.account;

import android.app.Activity;

import com.fentenix.pay.mobile.protocol.body.AccountBody;
import com.fentenix.pay.mobile.protocol.request.ActiveRequest;
import com.fentenix.pay.mobile.iapppaysecservice.res2jar.StringResolver;
import com.fentenix.pay.mobile.iapppaysecservice.utils.DesProxy;

final class SmsRegisterSender extends SmsSendHelper {

    final PhoneRegisterSubmitListener listener;

    SmsRegisterSender(PhoneRegisterSubmitListener listener, Activity activity,
            String phoneNumber, String smsContent) {
        super(activity, phoneNumber, smsContent);
        this.listener = listener;
    }

    @Override
    public final void onSmsSent() {
        ActiveRequest request = new ActiveRequest();
        request.setType(1);
        AccountBody userParams = new AccountBody();
        userParams.setAccount("");
        userParams.setPassword(DesProxy.encrypt(
                listener.page.password, listener.page.activity.controller.randomKey));
        request.setBody(userParams);
        StringResolver.init(listener.page.activity.controller.activity);
        RegisterResponseHandler task = new RegisterResponseHandler(listener.page,
                listener.page.activity.controller.activity, StringResolver.getString("pay_active_reging"));
        // Request and task must be stored before message 1 is posted, because the handler reads
        // them when the message arrives; later polls and resends reuse this same pair.
        listener.page.messageHandler.setRequest(request);
        listener.page.messageHandler.setTask(task);
        listener.page.messageHandler.sendEmptyMessage(1);
    }
}
