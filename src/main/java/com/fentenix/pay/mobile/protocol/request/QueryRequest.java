/*
 * Adds no JSON keys of its own and only passes 272 to BaseRequest.
 */
package com.fentenix.pay.mobile.protocol.request;

/** Queries the pay result of transId; the reply is a PayResultResponse. */
public class QueryRequest extends BaseRequest {
    public QueryRequest() {
        super(272);
    }
}
