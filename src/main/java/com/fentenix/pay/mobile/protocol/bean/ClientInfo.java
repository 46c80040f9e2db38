/*
 * Collects the client fields of a session request through setters and renders them as a JSON
 * object.
 */
package com.fentenix.pay.mobile.protocol.bean;

import org.json.JSONException;
import org.json.JSONObject;

/** The client in a session request: {Imsi (encrypted), ClientType, ScreenMode, ClientVersion}. */
public class ClientInfo {
    private String imsi;
    private String clientType;
    private String screenMode;
    private String clientVersion;

    public void setImsi(String imsi) {
        this.imsi = imsi;
    }

    public void setClientType(String clientType) {
        this.clientType = clientType;
    }

    public void setScreenMode(String screenMode) {
        this.screenMode = screenMode;
    }

    public void setClientVersion(String clientVersion) {
        this.clientVersion = clientVersion;
    }

    /**
     * org.json removes a key whose value is null, so an unset field is left out rather than sent
     * as null. imsi is put as given, so the caller must encrypt it first.
     */
    public JSONObject toJson() throws JSONException {
        JSONObject o = new JSONObject();
        o.put("Imsi", imsi);
        o.put("ClientType", clientType);
        o.put("ScreenMode", screenMode);
        o.put("ClientVersion", clientVersion);
        return o;
    }
}
