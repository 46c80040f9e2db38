package com.fentenix.pay.mobile.protocol.response;

/** Reply to LoginRequest; no members of its own. */
public class LoginResponse extends BaseResponse {
}
