/*
 * Click handler that setDebugLayout attaches to the code-built id-7 button. A click passes the
 * handler's host, the stored PayMethod and null as the third argument to PayDispatcher.startPay.
 */
package com.fentenix.pay.mobile.iapppaysecservice.activity.handler;

import android.view.View;

import com.fentenix.pay.mobile.protocol.model.PayMethod;
import com.fentenix.pay.mobile.iapppaysecservice.activity.PayDispatcher;

final class DebugAccountItemClickListener implements View.OnClickListener {

    final PayMethod item;
    final PayTypeGridHandler handler;

    DebugAccountItemClickListener(PayTypeGridHandler payTypeGridHandler, PayMethod payMethod) {
        handler = payTypeGridHandler;
        item = payMethod;
    }

    @Override
    public final void onClick(View view) {
        PayDispatcher.startPay(handler.host, item, null);
    }
}
