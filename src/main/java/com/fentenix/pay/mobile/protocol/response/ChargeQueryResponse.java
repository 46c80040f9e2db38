package com.fentenix.pay.mobile.protocol.response;

/** Reply to ChargeQueryRequest; no members of its own. */
public class ChargeQueryResponse extends BaseResponse {
}
