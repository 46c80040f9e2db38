/*
 * Failure result that performRequest stores when the pricing wait does not finish; its code is set
 * to 9999 after creation.
 */
package com.fentenix.pay.mobile.iapppaysecservice.service;

import com.fentenix.pay.mobile.protocol.response.BaseResponse;

final class PricingTimeoutResult extends BaseResponse {
    final SecRequestManager.RequestTask owner;

    PricingTimeoutResult(SecRequestManager.RequestTask task) {
        owner = task;
    }
}
