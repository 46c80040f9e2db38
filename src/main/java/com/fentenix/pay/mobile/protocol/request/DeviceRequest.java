/*
 * Holds the device-registration values, all fixed once in the constructor, and writes them
 * unchanged under their UpperCamel keys in fill. There are no setters, so sending other values
 * takes a new instance.
 */
package com.fentenix.pay.mobile.protocol.request;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registers the device: {ClientId, KeyId, KeySeq, KeyType, KeyData, SignKey, Version}. The body is
 * signed with signKey.
 */
public class DeviceRequest extends BaseRequest {
    private final String clientId;
    private final int keyId;
    private final int keySeq;
    private final int keyType;
    private final String keyData;
    /**
     * The only field readable from outside the class. The same value is also written into the body
     * under SignKey.
     */
    public final String signKey;
    private final String version;

    public DeviceRequest(String clientId, int keyId, int keySeq, int keyType, String keyData,
            String signKey, String version) {
        super(769);
        this.clientId = clientId;
        this.keyId = keyId;
        this.keySeq = keySeq;
        this.keyType = keyType;
        this.keyData = keyData;
        this.signKey = signKey;
        this.version = version;
    }

    @Override
    protected void fill(JSONObject o) throws JSONException {
        o.put("ClientId", clientId);
        o.put("KeyId", keyId);
        o.put("KeySeq", keySeq);
        o.put("KeyType", keyType);
        // A null keyData, like any null String here, is left out of the JSON by put instead of
        // being sent as null.
        o.put("KeyData", keyData);
        o.put("SignKey", signKey);
        o.put("Version", version);
    }
}
