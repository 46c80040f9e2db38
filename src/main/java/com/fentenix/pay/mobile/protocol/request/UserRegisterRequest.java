/*
 * Fills its four fields through two helpers: one sets fixed client values and the other reads from
 * android.os.Build. fill then writes all four. Both helpers must run before fill, or the keys they
 * set are left out of the JSON.
 */
package com.fentenix.pay.mobile.protocol.request;

import android.os.Build;

import org.json.JSONException;
import org.json.JSONObject;

/** Registers a user for the device: {ClientType, ClientVersion, Model, OsVersion}. */
public class UserRegisterRequest extends BaseRequest {
    private String clientType;
    private String clientVersion;
    private String model;
    private String osVersion;

    public UserRegisterRequest() {
        super(17);
    }

    /** The client as the session request names it. */
    public void setDefaultParams() {
        clientType = "2";
        clientVersion = "AndroidPlug_3.2.50";
    }

    public void setDeviceParams() {
        // These values come from the running device, so they differ from phone to phone.
        model = Build.MODEL;
        osVersion = Build.VERSION.RELEASE;
    }

    @Override
    protected void fill(JSONObject o) throws JSONException {
        o.put("ClientType", clientType);
        o.put("ClientVersion", clientVersion);
        o.put("Model", model);
        o.put("OsVersion", osVersion);
    }
}
