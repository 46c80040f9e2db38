/*
 * Turns the result of sending the pay SMS into a stored status for the poller.
 */
package com.fentenix.pay.mobile.iapppaysecservice.payplugin.huajian;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.fentenix.pay.mobile.iapppaysecservice.utils.Logger;
import com.fentenix.pay.mobile.iapppaysecservice.utils.PrefStore;

/**
 * Receives the sent status of the pay SMS (the send intent of SendFirstSmsAction) and keeps it
 * where HuaJianPayHandler polls for it: "HUAJIAN_SMS_SEND_STATUS" 1 sent, 2 not sent.
 */
public class HuaJianSendReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		// Any result other than RESULT_OK, whatever the failure, is stored as 2.
		int status = getResultCode() == Activity.RESULT_OK ? 1 : 2;
		Logger.log("HuaJianSendReceiver", "onReceive()", "huajian sms send status= " + getResultCode()
				+ "  1:success 2:fail -> " + status);
		// The store keeps only the latest status, overwriting an earlier one.
		new PrefStore(context).putInt("HUAJIAN_SMS_SEND_STATUS", status);
	}
}
