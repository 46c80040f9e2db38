package com.fentenix.pay.mobile.iapppaysecservice.activity.handler.charge;

import com.fentenix.pay.mobile.iapppaysecservice.activity.PayController;
import com.fentenix.pay.mobile.iapppaysecservice.activity.handler.PayHandler;
import com.fentenix.pay.mobile.iapppaysecservice.payplugin.huajian.HuaJianPayHandler;
import com.fentenix.pay.mobile.iapppaysecservice.utils.TimeChecker;
import com.fentenix.pay.mobile.iapppaysecservice.utils.Logger;

final class PhoneChargeCallback extends HuaJianPayHandler
{
	final UserChargeHelper owner;
	
	PhoneChargeCallback(UserChargeHelper helper, PayController paySession, int amount, int productId)
    {
        super(paySession, null, null, amount, productId, true);
    	owner = helper;
    }

    @Override
    public final void queryPayResult(String transId, String amount)
    {
        Logger.log("UserChargeHelper", "loadPhoneCharge()", "huajian charge finish and start query chargeResult");
        TimeChecker notice = null;
        // 4: unicom, 5: telecom
        if(4 == owner.handler.payMethod.id)
        {
        	PayHandler payHandler = owner.handler;
            String failMessage = payHandler.payController.prefs.getString("huajian_unicom_fail_msg", "");
            String failAddress = payHandler.payController.prefs.getString("huajian_unicom_fail_addr", "");
            notice = new TimeChecker(payHandler.payController.activity, failMessage, failAddress);
        }
        if(5 == owner.handler.payMethod.id)
        {
        	PayHandler payHandler = owner.handler;
            String failMessage = payHandler.payController.prefs.getString("huajian_telecom_fail_msg", "");
            String failAddress = payHandler.payController.prefs.getString("huajian_telecom_fail_addr", "");
            notice = new TimeChecker(payHandler.payController.activity, failMessage, failAddress);
        }
        owner.handler.payController.queryChargeResult(owner.handler.payMethod.id, notice, new PhoneChargeCloseListener(this));
    }
}
