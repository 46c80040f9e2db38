/*
 * Parses one wares entry from JSON, including its list of WaresItem charge points.
 */
package com.fentenix.pay.mobile.protocol.bean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A wares of the wares reply: {WaresId, WaresName, WaresDesc, WaresType, Price, ChargeMode, FeeId,
 * Items[WaresItem]}; itemCount is the number of items.
 */
public class WaresInfo {
    public String waresId;
    public String waresName;
    public String waresDesc;
    public int waresType;
    public int price;
    public int chargeMode;
    public String feeId;
    public int itemCount;
    private final List<WaresItem> items = new ArrayList<WaresItem>();

    /**
     * Leaves every field at its default and the item list empty. itemCount is computed only by the
     * JSON constructor, and items added through getItems do not change it.
     */
    public WaresInfo() {
    }

    public WaresInfo(JSONObject o) throws JSONException {
        waresId = o.optString("WaresId");
        waresName = o.optString("WaresName");
        waresDesc = o.optString("WaresDesc");
        waresType = o.optInt("WaresType");
        price = o.optInt("Price");
        chargeMode = o.optInt("ChargeMode");
        feeId = o.optString("FeeId");
        JSONArray a = o.optJSONArray("Items");
        // A missing Items array yields no items. An element that is not an object makes
        // getJSONObject throw JSONException, which abandons the whole wares.
        for (int i = 0; a != null && i < a.length(); i++) {
            items.add(new WaresItem(a.getJSONObject(i)));
        }
        itemCount = items.size();
    }

    public List<WaresItem> getItems() {
        // Returns the live list, not a copy.
        return items;
    }
}
