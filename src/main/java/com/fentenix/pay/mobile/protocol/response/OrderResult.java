/*
 * Reads the base fields, then OrderNo into a public field, which is empty when the key is missing.
 */
package com.fentenix.pay.mobile.protocol.response;

import org.json.JSONException;
import org.json.JSONObject;

/** Reply to PayOrder: {OrderNo}. */
public class OrderResult extends BaseResponse {
    public String orderNo;

    @Override
    protected void read(JSONObject o) throws JSONException {
        super.read(o);
        orderNo = o.optString("OrderNo");
    }
}
