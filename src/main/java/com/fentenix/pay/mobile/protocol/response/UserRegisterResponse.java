/*
 * Reads the base fields, then UserId and AccountId behind getters. AccountId is stored still
 * encrypted, and either value is empty when its key is missing.
 */
package com.fentenix.pay.mobile.protocol.response;

import org.json.JSONException;
import org.json.JSONObject;

/** Reply to UserRegisterRequest: {UserId, AccountId (encrypted with the session key)}. */
public class UserRegisterResponse extends BaseResponse {
    private String userId;
    private String accountId;

    @Override
    protected void read(JSONObject o) throws JSONException {
        super.read(o);
        userId = o.optString("UserId");
        accountId = o.optString("AccountId");
    }

    public String getUserId() {
        return userId;
    }

    public String getAccountId() {
        return accountId;
    }
}
