/*
 * Reads the base fields, then OrderId, which getOrderId exposes. Once parsed, a missing OrderId
 * yields an empty string rather than null.
 */
package com.fentenix.pay.mobile.protocol.response;

import org.json.JSONException;
import org.json.JSONObject;

/** Reply to OrderRequest: {OrderId}. */
public class OrderResponse extends BaseResponse {
    private String orderId;

    @Override
    protected void read(JSONObject o) throws JSONException {
        super.read(o);
        orderId = o.optString("OrderId");
    }

    public String getOrderId() {
        return orderId;
    }
}
