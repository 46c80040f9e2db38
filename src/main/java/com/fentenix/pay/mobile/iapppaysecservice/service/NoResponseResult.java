/*
 * Failure result that exchange stores when no reply came back; the caller sets its code to -1
 * after creating it.
 */
package com.fentenix.pay.mobile.iapppaysecservice.service;

import com.fentenix.pay.mobile.protocol.response.BaseResponse;

final class NoResponseResult extends BaseResponse {
    final SecRequestManager.RequestTask owner;

    NoResponseResult(SecRequestManager.RequestTask task) {
        owner = task;
    }
}
