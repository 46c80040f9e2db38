package com.unionpay.upomp.bypay.other;

/** The card-pay flow that BypayState holds. */
public class PayFlow {
}
