/*
 * Reads the base fields, then TransNum into a public string, which is empty when the key is
 * absent.
 */
package com.fentenix.pay.mobile.protocol.response;

import org.json.JSONException;
import org.json.JSONObject;

/** Reply to ChannelRequest; the number the pay SMS carries: {TransNum}. */
public class TransResponse extends BaseResponse {
    public String transNum;

    @Override
    protected void read(JSONObject o) throws JSONException {
        super.read(o);
        transNum = o.optString("TransNum");
    }
}
