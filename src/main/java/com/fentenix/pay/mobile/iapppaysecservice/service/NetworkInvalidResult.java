/*
 * Empty response object that marks the no-network outcome; the callback that creates it sets its
 * code to -2.
 */
package com.fentenix.pay.mobile.iapppaysecservice.service;

import com.fentenix.pay.mobile.protocol.response.BaseResponse;

/**
 * 无网络回发
 *
 */
final class NetworkInvalidResult extends BaseResponse {
    final NetworkInvalidCallback owner;

    NetworkInvalidResult(NetworkInvalidCallback callback) {
        owner = callback;
    }
}
