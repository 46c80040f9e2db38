/*
 * Sends the configuration version the client holds. setCfgVersion must run before fill, because a
 * null version leaves the CfgVersion key out of the JSON.
 */
package com.fentenix.pay.mobile.protocol.request;

import org.json.JSONException;
import org.json.JSONObject;

/** Asks for the configuration: {CfgVersion}. */
public class ConfigRequest extends BaseRequest {
    private String cfgVersion;

    public ConfigRequest() {
        super(3);
    }

    public void setCfgVersion(String cfgVersion) {
        this.cfgVersion = cfgVersion;
    }

    @Override
    protected void fill(JSONObject o) throws JSONException {
        o.put("CfgVersion", cfgVersion);
    }
}
