package com.fentenix.pay.mobile.protocol.response;

/** Reply listing pay channels; no members of its own. */
public class ChannelResponse extends BaseResponse {
}
