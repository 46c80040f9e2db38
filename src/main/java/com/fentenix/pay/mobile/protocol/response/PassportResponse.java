package com.fentenix.pay.mobile.protocol.response;

/** Reply to PassportRequest; no members of its own. */
public class PassportResponse extends BaseResponse {
}
