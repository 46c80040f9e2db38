/*
 * Adds no JSON keys of its own and only passes 1026 to the BaseRequest constructor.
 */
package com.fentenix.pay.mobile.protocol.request;

/** Passport request; no members of its own, its reply is unsigned. */
public class PassportRequest extends BaseRequest {
    public PassportRequest() {
        super(1026);
    }
}
