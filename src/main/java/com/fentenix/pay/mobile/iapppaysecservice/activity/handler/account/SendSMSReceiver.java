/*
 * Records the outcome of a sent SMS: on each broadcast it stores SMS_SEND_STATUS in PrefStore as 1
 * for RESULT_OK or 2 for a generic failure.
 */
package com.fentenix.pay.mobile.iapppaysecservice.activity.handler.account;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.SmsManager;

import com.fentenix.pay.mobile.iapppaysecservice.utils.Logger;
import com.fentenix.pay.mobile.iapppaysecservice.utils.PrefStore;

/**
 * 发送短信状态监听
 */
public class SendSMSReceiver extends BroadcastReceiver {

	private PrefStore prefs;
	private Context context;

	@Override
	public void onReceive(Context context, Intent intent) {
		this.context = context;
		// A new PrefStore is made from each received context rather than kept across broadcasts.
		prefs = new PrefStore(this.context);

		try {
			Logger.log("SendSMSReceiver", "onReceive()", "sms_send_status= "
					+ getResultCode() + "  1:success 2:fail");
			// Other result codes, such as radio off or no service, leave the stored status
			// unchanged.
			switch (getResultCode()) {
			case Activity.RESULT_OK:
				prefs.putInt("SMS_SEND_STATUS", 1);
				break;
			case SmsManager.RESULT_ERROR_GENERIC_FAILURE:
				prefs.putInt("SMS_SEND_STATUS", 2);
				break;
			}
		} catch (Exception e) {
			e.getStackTrace();
		}

	}
}
