package com.fentenix.pay.mobile.protocol.response;

/** Reply to BalanceRequest; no members of its own. */
public class BalanceResponse extends BaseResponse {
}
