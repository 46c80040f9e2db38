/*
 * Failure result that exchange stores when a reply with code 0 fails checkSign; its code is set to
 * 996 after creation.
 */
package com.fentenix.pay.mobile.iapppaysecservice.service;

import com.fentenix.pay.mobile.protocol.response.BaseResponse;

final class SignatureErrorResult extends BaseResponse {
    final SecRequestManager.RequestTask owner;

    SignatureErrorResult(SecRequestManager.RequestTask task) {
        owner = task;
    }
}
