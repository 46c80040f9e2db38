package com.fentenix.pay.mobile.protocol.request;

/** Orders the pay for transId. */
public class PayOrderRequest extends BaseRequest {
    public PayOrderRequest() {
        super(547);
    }
}
