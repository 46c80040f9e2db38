/*
 * Builds a confirmation whose Sign is an MD5 digest over three of its own fields, so the calls
 * must run in order: the setters, then setDefaults to stamp the time, then sign, and only then
 * fill. If sign runs before setDefaults, the text null is hashed in place of the time. For
 * example, userId "7" and orderNo "42" make the digest input "742" followed by the time.
 */
package com.fentenix.pay.mobile.protocol.request;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Confirms an order that costs nothing: {UserId, OrderNo, Time, Sign, AccountId}. Sign is the MD5
 * hex of UserId + OrderNo + Time.
 */
public class PayRequest extends BaseRequest {
    private String userId;
    private String orderNo;
    private String time;
    private String sign;
    private String accountId;

    public PayRequest() {
        super(538);
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public void setDefaults() {
        // Formats the current moment in the device's default time zone and locale.
        time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    public void sign() {
        try {
            byte[] md5 = MessageDigest.getInstance("MD5").digest((userId + orderNo + time).getBytes(StandardCharsets.UTF_8));
            // BigInteger drops leading zero bytes, so %032x pads the result back to 32 lowercase
            // hex digits. A digest whose first byte is 0x0a prints as "0a…", not "a…".
            sign = String.format("%032x", new BigInteger(1, md5));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    protected void fill(JSONObject o) throws JSONException {
        o.put("UserId", userId);
        o.put("OrderNo", orderNo);
        o.put("Time", time);
        o.put("Sign", sign);
        o.put("AccountId", accountId);
    }
}
