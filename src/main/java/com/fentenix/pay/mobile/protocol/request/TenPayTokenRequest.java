/*
 * Copies four caller-set public fields into the JSON in fill. amount is an int and productDesc is
 * sent as given. A null String field is left out rather than sent as null.
 */
package com.fentenix.pay.mobile.protocol.request;

import org.json.JSONException;
import org.json.JSONObject;

/** Asks for a TenPay token: {Amount, ProductDesc, UserId, ChannelId}; the reply is a TokenResult. */
public class TenPayTokenRequest extends BaseRequest {
    public int amount;
    public String productDesc;
    public String userId;
    public String channelId;

    public TenPayTokenRequest() {
        super(544);
    }

    @Override
    protected void fill(JSONObject o) throws JSONException {
        o.put("Amount", amount);
        o.put("ProductDesc", productDesc);
        o.put("UserId", userId);
        o.put("ChannelId", channelId);
    }
}
