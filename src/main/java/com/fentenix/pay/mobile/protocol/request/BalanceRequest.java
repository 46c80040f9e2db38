/*
 * Command 545, carrying only the common request fields.
 */
package com.fentenix.pay.mobile.protocol.request;

/** Queries the account balance for transId. */
public class BalanceRequest extends BaseRequest {
    public BalanceRequest() {
        super(545);
    }
}
