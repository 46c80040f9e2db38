/*
 * Builds the pricing request from eleven values set one by one through setters, then writes them
 * all in fill under their UpperCamel keys. Nothing checks that the setters were called: an unset
 * int goes out as 0, and an unset String is left out of the JSON by put, so the server sees a
 * missing key rather than an empty one. quantity and price are sent as separate ints, and no total
 * is computed here.
 */
package com.fentenix.pay.mobile.protocol.request;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Prices the game's order: {AppId, WaresId, Quantity, Price, ExOrderNo, NotifyUrl, CpPrivateInfo,
 * PayType, AppUserId, ChannelId, EncImsi}.
 */
public class PricingRequest extends BaseRequest {
    private String appId;
    private String waresId;
    private int quantity;
    private int price;
    private String exOrderNo;
    private String notifyUrl;
    private String cpPrivateInfo;
    private int payType;
    private String appUserId;
    private String channelId;
    private String encImsi;

    public PricingRequest() {
        super(256);
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setWaresId(String waresId) {
        this.waresId = waresId;
    }

    /**
     * Any int is accepted, including 0 or a negative value; no range check happens here.
     */
    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public void setExOrderNo(String exOrderNo) {
        this.exOrderNo = exOrderNo;
    }

    public void setNotifyUrl(String notifyUrl) {
        this.notifyUrl = notifyUrl;
    }

    public void setCpPrivateInfo(String cpPrivateInfo) {
        this.cpPrivateInfo = cpPrivateInfo;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }

    public void setAppUserId(String appUserId) {
        this.appUserId = appUserId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    /**
     * Expects the IMSI already encrypted; this class stores the text and sends it exactly as
     * given.
     */
    public void setEncImsi(String encImsi) {
        this.encImsi = encImsi;
    }

    @Override
    protected void fill(JSONObject o) throws JSONException {
        o.put("AppId", appId);
        o.put("WaresId", waresId);
        o.put("Quantity", quantity);
        o.put("Price", price);
        o.put("ExOrderNo", exOrderNo);
        o.put("NotifyUrl", notifyUrl);
        o.put("CpPrivateInfo", cpPrivateInfo);
        o.put("PayType", payType);
        o.put("AppUserId", appUserId);
        o.put("ChannelId", channelId);
        o.put("EncImsi", encImsi);
    }
}
