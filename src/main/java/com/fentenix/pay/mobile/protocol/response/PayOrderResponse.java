package com.fentenix.pay.mobile.protocol.response;

/** Reply to PayOrderRequest; no members of its own. */
public class PayOrderResponse extends BaseResponse {
}
