package com.fentenix.pay.mobile.iapppaysecservice.activity.handler.charge;

import com.fentenix.pay.mobile.iapppaysecservice.activity.ActionCallback;

final class PhoneChargeCloseListener
    implements ActionCallback
{

	final PhoneChargeCallback owner;
	
    PhoneChargeCloseListener(PhoneChargeCallback phoneChargeCallback)
    {
    	owner = phoneChargeCallback;
    }

    @Override
    public final void onAction()
    {
        owner.owner.handler.payController.showMainView();
    }
}
