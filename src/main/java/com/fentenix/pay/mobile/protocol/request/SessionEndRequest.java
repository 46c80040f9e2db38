/*
 * Adds no JSON keys of its own and only passes 2 to BaseRequest.
 */
package com.fentenix.pay.mobile.protocol.request;

/** Ends the session (tokenId). */
public class SessionEndRequest extends BaseRequest {
    public SessionEndRequest() {
        super(2);
    }
}
