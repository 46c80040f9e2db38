/*
 * Reads the activation reply's own keys after the base fields; dcFlag and dc are reachable only
 * through getters, while the rest are public. Missing keys give 0 or an empty string, so check
 * getDcFlag before relying on getDc, since an absent Dc simply reads as "".
 */
package com.fentenix.pay.mobile.protocol.response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reply to ActiveRequest: {DcFlag (1: Dc present), Dc (the user's dc, encrypted with the session
 * key), LeadRegFlag (1: the user has a named account), Balance, Token (the account name),
 * SessionTime}.
 */
public class ActiveResponse extends BaseResponse {
    private int dcFlag;
    private String dc;
    public int leadRegFlag;
    public int balance;
    public String token;
    public int sessionTime;

    @Override
    protected void read(JSONObject o) throws JSONException {
        super.read(o);
        dcFlag = o.optInt("DcFlag");
        dc = o.optString("Dc");
        leadRegFlag = o.optInt("LeadRegFlag");
        balance = o.optInt("Balance");
        token = o.optString("Token");
        sessionTime = o.optInt("SessionTime");
    }

    public int getDcFlag() {
        return dcFlag;
    }

    public String getDc() {
        return dc;
    }
}
