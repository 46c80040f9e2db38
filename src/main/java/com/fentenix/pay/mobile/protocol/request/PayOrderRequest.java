/*
 * Serializes five caller-set public fields in fill, sending productDesc as given. Unset ints go
 * out as 0 and null Strings are dropped by put, so the server sees a missing key rather than an
 * empty value.
 */
package com.fentenix.pay.mobile.protocol.request;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Orders the pay for transId through the charge plug-in: {Amount, ProductDesc, UserId, ChannelId,
 * ChargeType}.
 */
public class PayOrderRequest extends BaseRequest {
    public int amount;
    public String productDesc;
    public String userId;
    public String channelId;
    public int chargeType;

    public PayOrderRequest() {
        super(547);
    }

    @Override
    protected void fill(JSONObject o) throws JSONException {
        o.put("Amount", amount);
        o.put("ProductDesc", productDesc);
        o.put("UserId", userId);
        o.put("ChannelId", channelId);
        o.put("ChargeType", chargeType);
    }
}
