package com.fentenix.pay.mobile.iapppaysecservice.activity.handler.charge;

import com.fentenix.pay.mobile.iapppaysecservice.activity.OnActionListener;

final class PhoneChargeCloseListener
    implements OnActionListener
{

	final PhoneChargeCallback owner;
	
    PhoneChargeCloseListener(PhoneChargeCallback phonechargecallback)
    {
    	owner = phonechargecallback;
        super();
    }

    @Override
    public final void onAction()
    {
        owner.owner.handler.payController.showMainView();
    }
}
