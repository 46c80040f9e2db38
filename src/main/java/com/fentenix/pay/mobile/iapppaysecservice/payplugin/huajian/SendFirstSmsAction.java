/*
 * Confirm handler for the first-SMS prompt: it shows the progress dialog and sends smsBody to the
 * channel's number with sent and delivered broadcasts. It then starts polling the stored send
 * status.
 */
package com.fentenix.pay.mobile.iapppaysecservice.payplugin.huajian;

import android.app.PendingIntent;
import android.content.Intent;

import com.fentenix.pay.mobile.iapppaysecservice.ui.ActionListener;
import com.fentenix.pay.mobile.iapppaysecservice.res2jar.StringResolver;
import com.fentenix.pay.mobile.iapppaysecservice.utils.Logger;
import com.fentenix.pay.mobile.iapppaysecservice.utils.SmsSender;
import com.fentenix.pay.transinfo.EventReporter;

/**
 * 发送短信
 * 
 * 
 */
final class SendFirstSmsAction extends ActionListener {

	final HuaJianPayHandler owner;

	SendFirstSmsAction(HuaJianPayHandler newOwner) {
		this.owner = newOwner;
	}

	@Override
	public final void onClick() {
		try {
			EventReporter.getInstance(owner.payContext.activity)
					.report(1501);

			owner.progressDialog.show();
			String packageName = owner.payContext.activity.getPackageName();
			// Its action matches the filter registered in firstSend, and setPackage keeps the
			// broadcast within this app's package.
			Intent sendIntent = new Intent("HUAJIAN_SMS_SEND_ACTIOIN");
			sendIntent.setPackage(packageName);

			Intent deliveredIntent = new Intent(
					"HUAJIAN_SMS_DELIVERED_ACTION");
			deliveredIntent.setPackage(packageName);

			PendingIntent sendPI = PendingIntent.getBroadcast(owner.payContext.activity
					.getApplicationContext(), 0, sendIntent, 0);
			PendingIntent deliverPI = PendingIntent
					.getBroadcast(owner.payContext.activity
							.getApplicationContext(), 0, deliveredIntent, 0);
			SmsSender.send(owner.selectedChannel.smsNumber, owner.smsBody,
					sendPI, deliverPI);
			Logger.log(
					"HuaJianPayHandler",
					"firstSend()",
					"Send first sms num ="
							+ owner.selectedChannel.smsNumber);
			// Polling starts right after the send call, using the retryCount of 30 that firstSend
			// set.
			owner.getFirstSmsSendStatus();
		} catch (Exception e) {
			// Any exception in the steps above shows the send-failure message; confirming it
			// dismisses the dialog and unregisters the receiver through DismissAction.
			StringResolver.init(owner.payContext.activity);
			owner.showMessage(StringResolver.getString("pay_liandong_send_sms_fail"));
		}
	}
}
