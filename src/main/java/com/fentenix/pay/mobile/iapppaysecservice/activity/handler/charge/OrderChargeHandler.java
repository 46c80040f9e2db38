package com.fentenix.pay.mobile.iapppaysecservice.activity.handler.charge;

import android.app.Activity;

import com.fentenix.pay.mobile.iapppaysecservice.progress.ProgressTask;
import com.fentenix.pay.mobile.iapppaysecservice.payplugin.item.PayItem;
import com.fentenix.pay.mobile.iapppaysecservice.res2jar.StringResolver;
import com.fentenix.pay.mobile.protocol.request.ChargeRequest;
import com.fentenix.pay.mobile.protocol.response.OrderResponse;
import com.fentenix.pay.mobile.protocol.response.BaseResponse;

final class OrderChargeHandler extends ProgressTask
{
	final UserChargeHelper owner;

    OrderChargeHandler(UserChargeHelper userChargeHelper, Activity activity, String progressMessage)
    {
        super(activity, progressMessage);
    	owner = userChargeHelper;
    }

    @Override
    public final void onResponse(BaseResponse response)
    {
        super.onResponse(response);
        if(response.getCode() == 0)
        {
            OrderResponse orderResponse = (OrderResponse)response;
            ChargeRequest request = new ChargeRequest();
            request.price = Integer.parseInt(((PayItem)owner.handler.payItems.get(owner.handler.selectedIndex)).price);
            request.amount = Integer.parseInt(((PayItem)owner.handler.payItems.get(owner.handler.selectedIndex)).price);
            request.orderId = orderResponse.getOrderId();
            request.payType = 13;
            String productName = StringResolver.getString("pay_unit_name");
            (new AliChargeCallback(this, request, owner.handler.payController, owner.handler.payMethod, productName)).pay();
        }
    }
}
