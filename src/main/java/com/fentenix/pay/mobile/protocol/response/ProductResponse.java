package com.fentenix.pay.mobile.protocol.response;

/** Reply to ProductRequest; no members of its own. */
public class ProductResponse extends BaseResponse {
}
