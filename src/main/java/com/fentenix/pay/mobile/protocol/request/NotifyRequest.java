/*
 * fill copies three public fields that the caller sets directly. An int left unset goes out as 0,
 * and a String left null is left out of the JSON.
 */
package com.fentenix.pay.mobile.protocol.request;

import org.json.JSONException;
import org.json.JSONObject;

/** Orders a price-query (card) pay: {Amount, UserId, ChannelId}. */
public class NotifyRequest extends BaseRequest {
    public int amount;
    public String userId;
    public String channelId;

    public NotifyRequest() {
        super(537);
    }

    @Override
    protected void fill(JSONObject o) throws JSONException {
        o.put("Amount", amount);
        o.put("UserId", userId);
        o.put("ChannelId", channelId);
    }
}
