package com.fentenix.pay.mobile.protocol.response;

/** Reply to ChargeQueryRequest: the top-up's ChargeResponse members {TransId, Balance}. */
public class ChargeQueryResponse extends ChargeResponse {
}
