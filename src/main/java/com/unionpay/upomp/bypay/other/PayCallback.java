package com.unionpay.upomp.bypay.other;

/** The card-pay callback that BypayState holds. */
public interface PayCallback {
}
