package com.fentenix.pay.mobile.protocol.response;

/** Reply to TenPayTokenRequest: TokenId is the TenPay token. */
public class TokenResult extends BaseResponse {
}
