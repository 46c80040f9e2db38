/*
 * Reads one charge point from JSON; absent numbers read as 0 and absent strings as empty.
 */
package com.fentenix.pay.mobile.protocol.bean;

import org.json.JSONObject;

/** A charge point of a wares: {PayId, ChargePoint, ItemFeeId, ItemPrice}. */
public class WaresItem {
    public int payId;
    public String chargePoint;
    public String itemFeeId;
    public int itemPrice;

    public WaresItem(JSONObject o) {
        payId = o.optInt("PayId");
        chargePoint = o.optString("ChargePoint");
        itemFeeId = o.optString("ItemFeeId");
        itemPrice = o.optInt("ItemPrice");
    }
}
