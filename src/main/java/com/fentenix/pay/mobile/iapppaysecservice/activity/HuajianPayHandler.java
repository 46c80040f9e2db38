package com.fentenix.pay.mobile.iapppaysecservice.activity;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.fentenix.pay.mobile.protocol.model.PayMethod;
import com.fentenix.pay.mobile.iapppaysecservice.activity.payment.PayActivity;
import com.fentenix.pay.mobile.iapppaysecservice.payplugin.PayChannels;
import com.fentenix.pay.mobile.iapppaysecservice.payplugin.huajian.HuaJianPayHandler;
import com.fentenix.pay.mobile.iapppaysecservice.utils.TimeChecker;

final class HuajianPayHandler extends HuaJianPayHandler {

    final int payType;
    final PayController activity;

    final PayActivity dispatcher;


    HuajianPayHandler(final PayController controller, final ViewGroup container, final PayMethod method, final int amount, final int methodId, final int payType, final PayController owner, final PayActivity dispatcher) {
        super(controller, container, method, amount, methodId, false);
        this.payType = payType;
        this.activity = owner;
        this.dispatcher = dispatcher;
    }

    @Override
    public final void queryPayResult(String orderId, String status) {
        TimeChecker checker;
        if(this.payType == 4) {
            checker = PayChannels.getInstance((Context) this.activity.activity).unicomChecker(this.activity.activity);
        } else {
            checker = PayChannels.getInstance((Context) this.activity.activity).telecomChecker(this.activity.activity);
        }

        if(!TextUtils.isEmpty(orderId)) {
            this.activity.cardOrderId = orderId;
            this.activity.queryChargeResult(this.payType, checker, new HuajianCloseCallback(this));
        } else {
            this.activity.queryPayResult2(this.payType, checker, Integer.parseInt(status));
        }
    }

}
