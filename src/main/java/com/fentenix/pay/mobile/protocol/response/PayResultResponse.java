/*
 * Reads the base fields, then ResultCode. A missing ResultCode reads as 0, the same value that
 * means paid.
 */
package com.fentenix.pay.mobile.protocol.response;

import org.json.JSONException;
import org.json.JSONObject;

/** Reply to QueryRequest; ResultCode 0 paid, 1 failed, 99 still pending: {ResultCode}. */
public class PayResultResponse extends BaseResponse {
    public int resultCode;

    @Override
    protected void read(JSONObject o) throws JSONException {
        super.read(o);
        resultCode = o.optInt("ResultCode");
    }
}
