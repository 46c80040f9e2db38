/*
 * Builds a request that adds no JSON keys of its own and only passes 273 to BaseRequest.
 */
package com.fentenix.pay.mobile.protocol.request;

/** Queries the charge result of transId. */
public class ChargeQueryRequest extends BaseRequest {
    public ChargeQueryRequest() {
        super(273);
    }
}
