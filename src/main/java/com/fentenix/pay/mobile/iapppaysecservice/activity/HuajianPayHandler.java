/*
 * Huajian handler for PayDispatcher's method ids 4 and 5. It picks a carrier time checker from
 * payType, then turns a reply into either a charge-result or a pay-result query on the controller.
 */
package com.fentenix.pay.mobile.iapppaysecservice.activity;

import android.text.TextUtils;
import android.view.ViewGroup;

import com.fentenix.pay.mobile.protocol.model.PayMethod;
import com.fentenix.pay.mobile.iapppaysecservice.activity.payment.PayActivity;
import com.fentenix.pay.mobile.iapppaysecservice.payplugin.PayChannels;
import com.fentenix.pay.mobile.iapppaysecservice.payplugin.huajian.HuaJianPayHandler;
import com.fentenix.pay.mobile.iapppaysecservice.utils.TimeChecker;

final class HuajianPayHandler extends HuaJianPayHandler {

    final int payType;
    final PayController controller;

    final PayActivity page;


    /**
     * PayDispatcher passes the method id as payType and the same controller twice.
     */
    HuajianPayHandler(final PayController controller, final ViewGroup container, final PayMethod method, final int amount, final int methodId, final int payType, final PayController owner, final PayActivity page) {
        super(controller, container, method, amount, methodId, false);
        this.payType = payType;
        this.controller = owner;
        this.page = page;
    }

    @Override
    public final void queryPayResult(String orderId, String status) {
        TimeChecker checker;
        // Type 4 uses the unicom checker; any other type, which is 5 from PayDispatcher, uses the
        // telecom one.
        if(this.payType == 4) {
            checker = PayChannels.getInstance(this.controller.activity).unicomChecker(this.controller.activity);
        } else {
            checker = PayChannels.getInstance(this.controller.activity).telecomChecker(this.controller.activity);
        }

        // An order id is stored as cardOrderId and queried as a charge; without one, status must
        // be numeric or Integer.parseInt throws.
        if(!TextUtils.isEmpty(orderId)) {
            this.controller.cardOrderId = orderId;
            this.controller.queryChargeResult(this.payType, checker, new HuajianCloseCallback(this));
        } else {
            this.controller.queryPayResult(this.payType, checker, Integer.parseInt(status));
        }
    }

}
