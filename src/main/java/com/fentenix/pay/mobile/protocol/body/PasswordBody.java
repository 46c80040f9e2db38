/*
 * Renders a password change as JSON; the fields are public and set directly, and a null one is
 * left out of the object.
 */
package com.fentenix.pay.mobile.protocol.body;

import org.json.JSONException;
import org.json.JSONObject;

/** Old and new password, each encrypted with the session key: {OldPassword, NewPassword}. */
public class PasswordBody {
    public String oldPassword;
    public String newPassword;

    public JSONObject toJson() throws JSONException {
        JSONObject o = new JSONObject();
        o.put("OldPassword", oldPassword);
        o.put("NewPassword", newPassword);
        return o;
    }
}
