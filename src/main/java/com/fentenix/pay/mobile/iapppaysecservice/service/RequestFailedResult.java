/*
 * Failure result that exchange stores when an exception escapes the request; its code is set to -1
 * after creation.
 */
package com.fentenix.pay.mobile.iapppaysecservice.service;

import com.fentenix.pay.mobile.protocol.response.BaseResponse;

final class RequestFailedResult extends BaseResponse {
    final SecRequestManager.RequestTask owner;

    RequestFailedResult(SecRequestManager.RequestTask task) {
        owner = task;
    }
}
