/*
 * Single-step action that PayDispatcher passes to showRateConfirm for a pay method.
 */
package com.fentenix.pay.mobile.iapppaysecservice.activity;

public interface ActionCallback {
	void onAction();
}
