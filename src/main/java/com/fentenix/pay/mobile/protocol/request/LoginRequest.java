/*
 * Adds no JSON keys of its own and only passes 18 to the BaseRequest constructor.
 */
package com.fentenix.pay.mobile.protocol.request;

/** Passport login; no members of its own. */
public class LoginRequest extends BaseRequest {
    public LoginRequest() {
        super(18);
    }
}
