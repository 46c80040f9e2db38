package com.unionpay.upomp.bypay.other;

/** The card-pay parameters that BypayState holds. */
public class PayParams {
}
