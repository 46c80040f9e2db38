/*
 * Holds the fields every request shares and renders a request as a JSON string. Subclasses pass
 * their command id to the constructor and add their own keys by overriding fill.
 */
package com.fentenix.pay.mobile.protocol.request;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A request body. JSON keys are the member names in UpperCamel (tokenId -> "TokenId"), nested beans
 * are objects; absent (null) strings are left out. Each request sets its own commandId; the reply
 * carries commandId | 0x8000.
 *
 * Command ids (module in SecRequestManager):
 * passport: 1 SessionRequest (reply sign read with decryptWithKey), 2 SessionEndRequest, 3 ConfigRequest,
 *   17 UserRegisterRequest (reply not checked), 18 LoginRequest, 19 ActiveRequest (raw reply kept),
 *   769 DeviceRequest (reply signed with deriveSign);
 * charge: 256 PricingRequest, 257 PricingInfoRequest (wares), 272 QueryRequest,
 *   273 ChargeQueryRequest (reply sign not checked);
 * account: 513 BindRequest, 533 OrderRequest, 534 ChannelRequest, 535 PaymentOrder, 536 ChargeRequest,
 *   537 NotifyRequest, 538 PayRequest, 544 TenPayTokenRequest, 545 BalanceRequest, 546 ProductRequest,
 *   547 PayOrderRequest, 548 PayOrder;
 * unsigned replies: 1025 ModifyPasswordRequest, 1026 PassportRequest.
 */
public class BaseRequest {
    /**
     * The reply's command id is this value with bit 0x8000 set; for example, 545 gives 33313.
     */
    public int commandId;
    public String tokenId;
    public int requestId;
    public String channelKey;
    public String transId;

    protected BaseRequest(int commandId) {
        this.commandId = commandId;
    }

    public void setRequestId(int requestId) {
        this.requestId = requestId;
    }

    public void setChannelKey(String channelKey) {
        this.channelKey = channelKey;
    }

    /**
     * The common keys go in first and fill runs last, so a subclass key with a common name
     * replaces the common value. CommandId and RequestId are ints and are always sent, RequestId
     * as 0 when unset; org.json drops a null tokenId, channelKey or transId.
     */
    public String toJson() throws JSONException {
        JSONObject o = new JSONObject();
        o.put("CommandId", commandId);
        o.put("TokenId", tokenId);
        o.put("RequestId", requestId);
        o.put("ChannelKey", channelKey);
        o.put("TransId", transId);
        fill(o);
        return o.toString();
    }

    /** Adds the subclass's own members. */
    protected void fill(JSONObject o) throws JSONException {
    }
}
