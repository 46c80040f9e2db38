/*
 * Writes the same four keys as OrderRequest but passes 546 to BaseRequest. fill copies the
 * caller-set public fields, dropping null Strings and sending unset ints as 0.
 */
package com.fentenix.pay.mobile.protocol.request;

import org.json.JSONException;
import org.json.JSONObject;

/** Orders a product pay: {Amount, Price, UserId, ChannelId}. */
public class ProductRequest extends BaseRequest {
    public int amount;
    public int price;
    public String userId;
    public String channelId;

    public ProductRequest() {
        super(546);
    }

    @Override
    protected void fill(JSONObject o) throws JSONException {
        o.put("Amount", amount);
        o.put("Price", price);
        o.put("UserId", userId);
        o.put("ChannelId", channelId);
    }
}
