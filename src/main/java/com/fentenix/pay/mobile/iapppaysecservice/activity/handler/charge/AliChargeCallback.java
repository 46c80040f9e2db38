package com.fentenix.pay.mobile.iapppaysecservice.activity.handler.charge;

import android.text.TextUtils;

import com.fentenix.pay.mobile.iapppaysecservice.activity.PayController;
import com.fentenix.pay.mobile.iapppaysecservice.payplugin.alipay.AlipayCharge;
import com.fentenix.pay.mobile.iapppaysecservice.utils.PreferenceStore;
import com.fentenix.pay.mobile.iapppaysecservice.utils.Logger;
import com.fentenix.pay.mobile.protocol.model.PayMethod;
import com.fentenix.pay.mobile.protocol.request.ChargeRequest;

final class AliChargeCallback extends AlipayCharge
{
	final OrderChargeHandler owner;

	AliChargeCallback(OrderChargeHandler orderChargeHandler, ChargeRequest request, PayController paySession, PayMethod payMethod, String productName)
    {
        super(request, paySession, payMethod, productName);
    	owner = orderChargeHandler;
    }

    @Override
    public final void onResult(String status, String tradeNo)
    {
        // Only an empty result is treated as a finished charge: credit the balance and return to the main view
        if(TextUtils.isEmpty(status) || TextUtils.isEmpty(tradeNo))
        {
            Logger.log("UserChargeHelper", "loadAliChargeView()", "aliapy charge finish and start query chargeResult");
            owner.owner.handler.payController.accountBalance = owner.owner.handler.payController.accountBalance + owner.owner.handler.chargeAmount;
            PreferenceStore.getInstance().load(owner.owner.handler.payController.activity);
            int balance = PreferenceStore.getInstance().getBalance();
            PreferenceStore.getInstance().setBalance(owner.owner.handler.chargeAmount + balance);
            PreferenceStore.getInstance().save(owner.owner.handler.payController.activity);
            owner.owner.handler.payController.showMainView();
        }
    }
}
