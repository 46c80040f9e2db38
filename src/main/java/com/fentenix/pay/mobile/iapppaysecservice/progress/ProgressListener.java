/*
 * Gives a request's reply, and its cancel, to the caller of SecRequestManager.
 */
package com.fentenix.pay.mobile.iapppaysecservice.progress;

import com.fentenix.pay.mobile.protocol.response.BaseResponse;

/**
 * Receives a request's reply from SecRequestManager. A listener with a progress dialog
 * (ProgressTask) closes it in dismissProgress; a cancelled request (a pricing time-out the user
 * confirmed) closes it too.
 */
public interface ProgressListener {
	void onResponse(BaseResponse response);

	/**
	 * Does nothing, for listeners without a dialog.
	 */
	default void dismissProgress() {
	}

	/**
	 * By default a cancel only closes the progress.
	 */
	default void onCancel() {
		dismissProgress();
	}
}
