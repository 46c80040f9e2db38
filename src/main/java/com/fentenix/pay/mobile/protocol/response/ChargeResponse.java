/*
 * Reads the base fields, then TransId and Balance into public fields. A missing Balance reads as
 * 0, which looks the same as an empty account.
 */
package com.fentenix.pay.mobile.protocol.response;

import org.json.JSONException;
import org.json.JSONObject;

/** Reply to ChargeRequest: {TransId, Balance (the account balance after the charge)}. */
public class ChargeResponse extends BaseResponse {
    public String transId;
    public int balance;

    @Override
    protected void read(JSONObject o) throws JSONException {
        super.read(o);
        transId = o.optString("TransId");
        balance = o.optInt("Balance");
    }
}
