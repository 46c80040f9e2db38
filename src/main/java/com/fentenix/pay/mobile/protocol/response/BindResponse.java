package com.fentenix.pay.mobile.protocol.response;

/** Reply to BindRequest; no members of its own. */
public class BindResponse extends BaseResponse {
}
