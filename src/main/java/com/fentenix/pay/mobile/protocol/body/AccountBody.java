/*
 * Holds the account and password of a login or register and renders them as a nested JSON object.
 */
package com.fentenix.pay.mobile.protocol.body;

import org.json.JSONException;
import org.json.JSONObject;

/** Account and password (encrypted with the session key) of a login or register: {Account, Password}. */
public class AccountBody {
    private String account;
    private String password;

    public void setAccount(String account) {
        this.account = account;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    /**
     * An unset field is null and org.json drops it, so only the keys that were set appear.
     */
    public JSONObject toJson() throws JSONException {
        JSONObject o = new JSONObject();
        o.put("Account", account);
        o.put("Password", password);
        return o;
    }
}
