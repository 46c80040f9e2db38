package com.fentenix.pay.mobile.protocol.response;

/** Reply to PayRequest2: TokenId is the TenPay token. */
public class TokenResult extends BaseResponse {
}
