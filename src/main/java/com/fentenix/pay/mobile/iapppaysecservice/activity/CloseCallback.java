/*
 * Interface with a single no-argument onClose hook.
 */
package com.fentenix.pay.mobile.iapppaysecservice.activity;

public interface CloseCallback {
	void onClose();
}
