/*
 * Turns reply text into fields: parse builds a JSONObject and hands it to read, which subclasses
 * override to add their own keys after calling super.read. Every key is fetched with an opt
 * method, so only text that is not a JSON object makes parse throw, and a subclass that skipped
 * super.read would leave Code, Mode and the rest at their defaults.
 */
package com.fentenix.pay.mobile.protocol.response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A reply body. JSON keys are the member names in UpperCamel ("Code", "Message", "TokenId",
 * "CommandId", "Mode"), lists are arrays of objects; a missing key leaves the default (0 or "").
 * Mode 32768 marks an unsigned reply (and, for a session reply, a session the server dropped).
 */
public class BaseResponse {
    private int code;
    private String message;
    private String tokenId;
    private int commandId;
    public int mode;
    // The server's signed result on a reply that confirms a pay: handed to the game with 1001.
    public String signValue;
    private String rawData;

    public void parse(String text) throws JSONException {
        read(new JSONObject(text));
    }

    /** Reads the members; subclasses call super and read their own. */
    protected void read(JSONObject o) throws JSONException {
        code = o.optInt("Code");
        message = o.optString("Message");
        tokenId = o.optString("TokenId");
        commandId = o.optInt("CommandId");
        // An absent Mode reads as 0, so a reply without the key never counts as the 32768 case.
        mode = o.optInt("Mode");
        signValue = o.optString("SignValue");
    }

    public int getCode() {
        return code;
    }

    /**
     * Replaces the parsed Code, so a later getCode returns the value set here instead of the one
     * the server sent.
     */
    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public String getTokenId() {
        return tokenId;
    }

    public int getCommandId() {
        return commandId;
    }

    public void setRawData(String rawData) {
        this.rawData = rawData;
    }
}
