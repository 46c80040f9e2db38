/*
 * Reads a fee item from JSON with optInt and optString, so missing numbers become 0 and missing
 * strings become empty.
 */
package com.fentenix.pay.mobile.protocol.bean;

import org.json.JSONObject;

/**
 * A fee item of a priced order: {Code, Type, Fee, Name, UserId}. Type 0 charges price x quantity,
 * 1 is already paid, 100 and 101 cost nothing; other types charge Fee.
 */
public class PayItem {
    public int code;
    private int type;
    private int fee;
    private String name;
    private String userId;

    /**
     * Builds an item from its type alone; code and fee stay 0, and name and userId stay null.
     */
    public PayItem(byte type) {
        this.type = type;
    }

    public PayItem(JSONObject o) {
        code = o.optInt("Code");
        type = o.optInt("Type");
        fee = o.optInt("Fee");
        name = o.optString("Name");
        userId = o.optString("UserId");
    }

    public int getType() {
        return type;
    }

    public int getFee() {
        return fee;
    }

    public String getName() {
        return name;
    }

    public String getUserId() {
        return userId;
    }
}
