/*
 * Copies six caller-set public fields into the JSON in fill. amount and denomination travel as
 * separate ints, and nothing here ties one to the other. A null userId, channelId or waresId
 * leaves its key out.
 */
package com.fentenix.pay.mobile.protocol.request;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Asks for a fast-pay order number: {Amount, Denomination, UserId, ChannelId, PayType, WaresId};
 * the reply is an OrderResult.
 */
public class PayOrder extends BaseRequest {
    public int amount;
    public int denomination;
    public String userId;
    public String channelId;
    public int payType;
    public String waresId;

    public PayOrder() {
        super(548);
    }

    @Override
    protected void fill(JSONObject o) throws JSONException {
        o.put("Amount", amount);
        o.put("Denomination", denomination);
        o.put("UserId", userId);
        o.put("ChannelId", channelId);
        o.put("PayType", payType);
        o.put("WaresId", waresId);
    }
}
