/*
 * Carries a top-up's fields as public members that the caller assigns directly. fill then copies
 * each one into the JSON object under its UpperCamel key.
 */
package com.fentenix.pay.mobile.protocol.request;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Tops up the account: {Amount, Price, OrderId, PayType, ChargeType, ProductId, PayModelId}; the
 * reply is a ChargeResponse.
 */
public class ChargeRequest extends BaseRequest {
    public int amount;
    public int price;
    public String orderId;
    public int payType;
    public int chargeType;
    public int productId;
    public String payModelId;

    public ChargeRequest() {
        super(536);
    }

    /**
     * A null orderId or payModelId is dropped by put rather than written as JSON null, and an
     * unset int goes out as 0.
     */
    @Override
    protected void fill(JSONObject o) throws JSONException {
        o.put("Amount", amount);
        o.put("Price", price);
        o.put("OrderId", orderId);
        o.put("PayType", payType);
        o.put("ChargeType", chargeType);
        o.put("ProductId", productId);
        o.put("PayModelId", payModelId);
    }
}
