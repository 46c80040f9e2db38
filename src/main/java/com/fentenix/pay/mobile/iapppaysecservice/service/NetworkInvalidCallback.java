/*
 * Handles the confirm button of the no-network dialog that RequestTask.onPreExecute shows. It
 * replaces the task's response with a NetworkInvalidResult of code -2 and passes it to the
 * listener. When the network is down, this is the only way the listener hears about the request.
 */
package com.fentenix.pay.mobile.iapppaysecservice.service;

import com.fentenix.pay.mobile.iapppaysecservice.ui.ActionListener;
import com.fentenix.pay.mobile.iapppaysecservice.utils.Logger;

/**
 * 无网络回调
 * 
 */
final class NetworkInvalidCallback extends ActionListener {
    final SecRequestManager.RequestTask owner;

    NetworkInvalidCallback(SecRequestManager.RequestTask task) {
        owner = task;
    }

    @Override
    public final void onClick() {
        Logger.log("YeepayManager", "onPreExecute()", "Network invalid, return RetCode = -2");
        owner.context.response = new NetworkInvalidResult(this);
        owner.context.response.setCode(-2);
        owner.context.listener.onResponse(owner.context.response);
    }
}
