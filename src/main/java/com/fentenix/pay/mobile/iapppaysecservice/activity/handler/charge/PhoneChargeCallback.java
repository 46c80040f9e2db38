package com.fentenix.pay.mobile.iapppaysecservice.activity.handler.charge;

import com.fentenix.pay.mobile.iapppaysecservice.activity.PayController;
import com.fentenix.pay.mobile.iapppaysecservice.activity.handler.PayHandler;
import com.fentenix.pay.mobile.iapppaysecservice.payplugin.huajian.HuaJianPayHandler;
import com.fentenix.pay.mobile.iapppaysecservice.utils.TimeChecker;
import com.fentenix.pay.mobile.iapppaysecservice.utils.Logger;

final class PhoneChargeCallback extends HuaJianPayHandler
{
	final UserChargeHelper owner;
	
	PhoneChargeCallback(UserChargeHelper helper, PayController paySession, int i, int j)
    {
        super(paySession, null, null, i, j, true);
    	owner = helper;
    }

    @Override
    public final void queryPayResult(String s, String s1)
    {
        Logger.log("UserChargeHelper", "loadPhoneCharge()", "huajian charge finish and start query chargeResult");
        TimeChecker notice = null;
        String s2 = "charge type: " + owner.handler.payMethod.id;
        // 4: unicom, 5: telecom
        if(4 == owner.handler.payMethod.id)
        {
        	PayHandler payHandler = owner.handler;
            String s3 = payHandler.payController.prefs.getString("huajian_unicom_fail_msg", "");
            String s4 = payHandler.payController.prefs.getString("huajian_unicom_fail_addr", "");
            TimeChecker unicomNotice = new TimeChecker(payHandler.payController.activity, s3, s4);
            notice = unicomNotice;
        }
        if(5 == owner.handler.payMethod.id)
        {
        	PayHandler payHandler = owner.handler;
            String s5 = payHandler.payController.prefs.getString("huajian_telecom_fail_msg", "");
            String s6 = payHandler.payController.prefs.getString("huajian_telecom_fail_addr", "");
            TimeChecker telecomNotice = new TimeChecker(payHandler.payController.activity, s5, s6);
            notice = telecomNotice;
        }
        owner.handler.payController.queryChargeResult(owner.handler.payMethod.id, notice, new PhoneChargeCloseListener(this));
    }
}
