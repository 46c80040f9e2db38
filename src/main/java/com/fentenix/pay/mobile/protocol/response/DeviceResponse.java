/*
 * Reads the base fields, then four device values into public fields. Any missing key becomes 0 or
 * an empty string, so an empty updateNotice and an absent one look the same.
 */
package com.fentenix.pay.mobile.protocol.response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reply to DeviceRequest: {SignIndex (for deriveSign), UpdateNotice (empty: none), DeviceKey,
 * DeviceKeyId}.
 */
public class DeviceResponse extends BaseResponse {
    public int signIndex;
    public String updateNotice;
    public String deviceKey;
    public String deviceKeyId;

    @Override
    protected void read(JSONObject o) throws JSONException {
        super.read(o);
        signIndex = o.optInt("SignIndex");
        updateNotice = o.optString("UpdateNotice");
        deviceKey = o.optString("DeviceKey");
        deviceKeyId = o.optString("DeviceKeyId");
    }
}
