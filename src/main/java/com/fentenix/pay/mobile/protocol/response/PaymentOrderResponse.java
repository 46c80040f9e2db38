package com.fentenix.pay.mobile.protocol.response;

/** Reply to PaymentOrder; no members of its own. */
public class PaymentOrderResponse extends BaseResponse {
}
