/*
 * Command 513, adding Flag to the common fields; a null flag is left out.
 */
package com.fentenix.pay.mobile.protocol.request;

import org.json.JSONException;
import org.json.JSONObject;

/** Binds transId: {Flag}. */
public class BindRequest extends BaseRequest {
    private String flag;

    public BindRequest() {
        super(513);
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    @Override
    protected void fill(JSONObject o) throws JSONException {
        o.put("Flag", flag);
    }
}
