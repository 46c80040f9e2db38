package com.unionpay.upomp.bypay.other;

/** The card-pay dialog that BypayState holds. */
public class PayDialog {
}
