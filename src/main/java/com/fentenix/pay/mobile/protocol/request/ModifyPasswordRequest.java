/*
 * Collects a type and an optional PasswordBody through setters. fill always writes Type and nests
 * the body's own JSON under Body.
 */
package com.fentenix.pay.mobile.protocol.request;

import com.fentenix.pay.mobile.protocol.body.PasswordBody;

import org.json.JSONException;
import org.json.JSONObject;

/** Changes the password: {Type (1 reset by SMS, 2 modify), Body{OldPassword, NewPassword}}. */
public class ModifyPasswordRequest extends BaseRequest {
    private int type;
    private PasswordBody body;

    public ModifyPasswordRequest() {
        super(1025);
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setBody(PasswordBody body) {
        this.body = body;
    }

    @Override
    protected void fill(JSONObject o) throws JSONException {
        o.put("Type", type);
        // With no body set, the Body key is absent rather than null. Type falls back to 0 when
        // setType was never called.
        if (body != null) {
            o.put("Body", body.toJson());
        }
    }
}
