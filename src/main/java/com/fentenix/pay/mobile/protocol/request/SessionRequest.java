/*
 * Collects the session-opening values through setters and writes them in fill, nesting the
 * ClientInfo object's own JSON under ClientInfo.
 */
package com.fentenix.pay.mobile.protocol.request;

import com.fentenix.pay.mobile.protocol.bean.ClientInfo;

import org.json.JSONException;
import org.json.JSONObject;

/** Begins a session: {ClientId, EncKey (the session key, encrypted), Type (3 known user, 4 new), ClientInfo{}}. */
public class SessionRequest extends BaseRequest {
    private String clientId;
    private String encKey;
    private int type;
    private ClientInfo clientInfo;

    public SessionRequest() {
        super(1);
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public void setEncKey(String encKey) {
        this.encKey = encKey;
    }

    /**
     * Only 3 and 4 are described; any other value is passed through unchecked.
     */
    public void setType(int type) {
        this.type = type;
    }

    public void setClientInfo(ClientInfo clientInfo) {
        this.clientInfo = clientInfo;
    }

    @Override
    protected void fill(JSONObject o) throws JSONException {
        o.put("ClientId", clientId);
        o.put("EncKey", encKey);
        o.put("Type", type);
        // Without a ClientInfo the key is left out entirely, so setClientInfo must run before fill
        // for the key to appear.
        if (clientInfo != null) {
            o.put("ClientInfo", clientInfo.toJson());
        }
    }
}
