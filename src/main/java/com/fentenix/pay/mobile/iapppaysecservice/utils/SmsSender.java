/*
 * Sends one text message through the default SmsManager.
 */
package com.fentenix.pay.mobile.iapppaysecservice.utils;

import android.app.PendingIntent;
import android.telephony.SmsManager;

public final class SmsSender {

	public static void send(String destination, String text, PendingIntent sentIntent,
			PendingIntent deliveryIntent) {
		// The null service-centre argument lets the platform use its default centre; the two
		// intents, which may be null, report sending and delivery.
		SmsManager.getDefault().sendTextMessage(destination, null, text, sentIntent, deliveryIntent);
	}
}
