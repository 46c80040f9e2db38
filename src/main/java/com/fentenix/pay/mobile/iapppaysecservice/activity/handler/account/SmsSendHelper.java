/*
 * Sends one SMS and waits for its result by polling a stored status value, then calls the
 * subclass's onSmsSent on success or shows a failure dialog. startSend must run first: it opens
 * the status store, registers the receiver for the sent broadcast, shows a progress dialog and
 * makes the first check. checkSendStatus then reschedules itself through SmsSendHandler every 500
 * ms until the status reads 1 or 2 or the retry budget runs out.
 */
package com.fentenix.pay.mobile.iapppaysecservice.activity.handler.account;

import android.app.Activity;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;

import com.fentenix.pay.mobile.iapppaysecservice.res2jar.StringResolver;
import com.fentenix.pay.mobile.iapppaysecservice.ui.DialogBuilder;
import com.fentenix.pay.mobile.iapppaysecservice.utils.Logger;
import com.fentenix.pay.mobile.iapppaysecservice.utils.PrefStore;
import com.fentenix.pay.mobile.iapppaysecservice.utils.SmsSender;

public abstract class SmsSendHelper {

    ProgressDialog progressDialog;

    private Handler handler = new SmsSendHandler(this);

    private Activity activity;
    private PrefStore prefs;
    private String phoneNumber;
    //短信内容
    private String smsContent;
    private IntentFilter smsFilter;
    private SendSMSReceiver smsReceiver;
    /**
     * Remaining re-checks, set to 20 in startSend; at 500 ms apart that allows about 10 seconds
     * before a status still at 0 counts as failure.
     */
    private int retryCount;

    public SmsSendHelper(Activity activity, String phoneNumber, String smsContent) {
        this.activity = activity;
        this.phoneNumber = phoneNumber;
        this.smsContent = smsContent;
    }

    final void checkSendStatus() {
        // Status 1 is treated as sent, 2 as failed, and 0, the default, as no result yet; the
        // value lives in the store opened by startSend.
        int smsStatus = prefs.getInt("SMS_SEND_STATUS", 0);
        Logger.log("ForgetPassWord", "getFirstSMSSendStatus()",
                " first sms send status =" + smsStatus);
        if (smsStatus == 1) {
            // The status is reset first, so a later send using the same store does not see this
            // success.
            prefs.putInt("SMS_SEND_STATUS", 0);
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            clearSendStatus();
            unregisterSmsReceiver();
            onSmsSent();
        } else if (this.retryCount == 0 || smsStatus == 2) {
            DialogBuilder sureDialog = new DialogBuilder(
                    this.activity);
            StringResolver.init(this.activity);
            sureDialog
                    .setMessage(
                            StringResolver.getString("pay_send_sms_fail_50")
                    ).setNotCancelable()
                    .setOnConfirmListener(new SmsSendCancelAction(this))
                    .show();

        } else {
            // Trace: startSend checks with 20 left; each miss schedules one more check and lowers
            // the count, and the check that finds 0 shows the failure dialog.
            handler.sendEmptyMessageDelayed(1, 500L);
            this.retryCount -= 1;
        }
    }

    public abstract void onSmsSent();

    final void clearSendStatus() {
        prefs.putInt("SMS_SEND_STATUS", 0);
    }

    /**
     * Only the success branch and the cancel action call this, each after startSend has registered
     * the receiver.
     */
    final void unregisterSmsReceiver() {
        activity.unregisterReceiver(this.smsReceiver);
    }

    public final void startSend() {

        this.prefs = new PrefStore(activity);
        this.smsFilter = new IntentFilter("SMS_SEND_ACTIOIN");
        this.smsReceiver = new SendSMSReceiver();
        this.retryCount = 20;

        // The receiver is registered before the SMS is sent, so the sent broadcast cannot arrive
        // before anything listens for it.
        activity.registerReceiver(this.smsReceiver, smsFilter);
        this.progressDialog = new ProgressDialog(activity);
        this.progressDialog.setMessage("正在发送短信中,请稍候...");
        this.progressDialog.setCancelable(false);
        this.progressDialog.show();

        Intent sentIntent = new Intent("SMS_SEND_ACTIOIN");
        Intent deliverIntent = new Intent("SMS_DELIVERED_ACTION");

        // Both pending intents broadcast the actions named above; the registered filter covers
        // only the sent action.
        PendingIntent sentPI = PendingIntent.getBroadcast(this.activity.getApplicationContext(), 0,
                sentIntent, 0);
        PendingIntent deliverPI = PendingIntent.getBroadcast(
                this.activity.getApplicationContext(), 0,
                deliverIntent, 0);
        SmsSender.send(this.phoneNumber, this.smsContent, sentPI, deliverPI);

        checkSendStatus();
    }

}
