package com.fentenix.pay.mobile.protocol.response;

/** Reply to NotifyRequest; no members of its own. */
public class NotifyResponse extends BaseResponse {
}
