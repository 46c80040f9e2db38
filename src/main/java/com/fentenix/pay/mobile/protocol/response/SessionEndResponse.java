package com.fentenix.pay.mobile.protocol.response;

/** Reply to SessionEndRequest; no members of its own. */
public class SessionEndResponse extends BaseResponse {
}
