/*
 * Reads the base fields, then five session values, all behind getters. A missing key yields an
 * empty string or 0.
 */
package com.fentenix.pay.mobile.protocol.response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reply to SessionRequest: {TokenId, UserId (empty: register), CfgVersion, Version, UpdateInfo
 * (update url, empty: none), UpdateType (0 optional, 1 required)}.
 */
public class SessionResponse extends BaseResponse {
    private String userId;
    private String cfgVersion;
    private String version;
    private String updateInfo;
    private int updateType;

    @Override
    protected void read(JSONObject o) throws JSONException {
        super.read(o);
        // An empty UserId marks a device that must register, and it is also what a missing key
        // gives.
        userId = o.optString("UserId");
        cfgVersion = o.optString("CfgVersion");
        version = o.optString("Version");
        updateInfo = o.optString("UpdateInfo");
        // A missing UpdateType reads as 0, the optional case. An update counts as required only
        // when the key is present and equal to 1.
        updateType = o.optInt("UpdateType");
    }

    public String getUserId() {
        return userId;
    }

    public String getCfgVersion() {
        return cfgVersion;
    }

    public String getVersion() {
        return version;
    }

    public String getUpdateInfo() {
        return updateInfo;
    }

    public int getUpdateType() {
        return updateType;
    }
}
