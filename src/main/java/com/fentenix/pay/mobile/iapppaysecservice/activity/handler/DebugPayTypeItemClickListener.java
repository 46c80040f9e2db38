/*
 * Click handler that setDebugLayout attaches to each simple item whose id is not 7. A click passes
 * the handler's host, the stored PayMethod and null to PayDispatcher.startPay.
 */
package com.fentenix.pay.mobile.iapppaysecservice.activity.handler;

import android.view.View;

import com.fentenix.pay.mobile.protocol.model.PayMethod;
import com.fentenix.pay.mobile.iapppaysecservice.activity.PayDispatcher;

final class DebugPayTypeItemClickListener implements View.OnClickListener {
		
    final PayMethod item;
    final PayTypeGridHandler handler;

    DebugPayTypeItemClickListener(PayTypeGridHandler payTypeGridHandler, PayMethod payMethod) {
        handler = payTypeGridHandler;
        item = payMethod;
    }

    @Override
    public final void onClick(View view) {
        PayDispatcher.startPay(handler.host, item, null);
    }
}
