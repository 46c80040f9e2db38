/*
 * A bare BaseResponse that BeginSessionListener fills with code -1 to report a failed session to
 * its callback.
 */
package com.fentenix.pay.mobile.iapppaysecservice;

import com.fentenix.pay.mobile.protocol.response.BaseResponse;

final class ErrorResult extends BaseResponse {
	final BeginSessionListener listener;
	ErrorResult(BeginSessionListener listener) {
		this.listener = listener;
	}
}
