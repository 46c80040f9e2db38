/*
 * Copies three caller-set public fields into the JSON in fill. An unset orderNo is left out and
 * unset ints are sent as 0.
 */
package com.fentenix.pay.mobile.protocol.request;

import org.json.JSONException;
import org.json.JSONObject;

/** Reports a paid order: {PayType, Amount, OrderNo}. */
public class PaymentOrder extends BaseRequest {
    public int payType;
    public int amount;
    public String orderNo;

    public PaymentOrder() {
        super(535);
    }

    @Override
    protected void fill(JSONObject o) throws JSONException {
        o.put("PayType", payType);
        o.put("Amount", amount);
        o.put("OrderNo", orderNo);
    }
}
