/*
 * Builds command 19, the user authentication or registration request, which adds Type, DclValue
 * and an optional Body to the common request fields.
 */
package com.fentenix.pay.mobile.protocol.request;

import com.fentenix.pay.mobile.protocol.body.AccountBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Authenticates or registers the user: {Type, DclValue, Body{Account, Password}}. Type 1 SMS
 * register, 2 register by name, 5 by the stored dc (DclValue, encrypted), 6 login with account and
 * password, 8 by user id (DclValue).
 */
public class ActiveRequest extends BaseRequest {
    private int type;
    private String dclValue;
    private AccountBody body;

    public ActiveRequest() {
        super(19);
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setDclValue(String dclValue) {
        this.dclValue = dclValue;
    }

    public void setBody(AccountBody body) {
        this.body = body;
    }

    @Override
    protected void fill(JSONObject o) throws JSONException {
        // Type is an int and is always sent, as 0 when unset; org.json drops a null DclValue.
        o.put("Type", type);
        o.put("DclValue", dclValue);
        // The Body object appears only when an AccountBody was set, as for a type 6 login.
        if (body != null) {
            o.put("Body", body.toJson());
        }
    }
}
