package com.fentenix.pay.mobile.protocol.response;

/** Reply to PayRequest; no members of its own. */
public class PayResponse extends BaseResponse {
}
