/*
 * Command 534, with public fields that the caller sets directly before calling toJson.
 */
package com.fentenix.pay.mobile.protocol.request;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Asks for an SMS pay order: {PayModelId, ProductId (pay method 4/5), UserId, PayAmount,
 * ChargeAmount}; the reply is a TransResponse.
 */
public class ChannelRequest extends BaseRequest {
    public String payModelId;
    public int productId;
    public String userId;
    public int payAmount;
    public int chargeAmount;

    public ChannelRequest() {
        super(534);
    }

    @Override
    protected void fill(JSONObject o) throws JSONException {
        // The int fields ProductId, PayAmount and ChargeAmount are always sent, as 0 when unset;
        // null strings are left out.
        o.put("PayModelId", payModelId);
        o.put("ProductId", productId);
        o.put("UserId", userId);
        o.put("PayAmount", payAmount);
        o.put("ChargeAmount", chargeAmount);
    }
}
