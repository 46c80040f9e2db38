/*
 * Shows a non-cancelable progress dialog with the given message as soon as it is constructed, and
 * dismisses it in dismissProgress or onResponse. Subclasses that override onResponse call super
 * first to close the dialog. The dialog exists only when a non-null activity was passed in, so
 * both dismiss paths need one.
 */
package com.fentenix.pay.mobile.iapppaysecservice.progress;

import android.app.Activity;
import android.app.ProgressDialog;

import com.fentenix.pay.mobile.protocol.response.BaseResponse;

public abstract class ProgressTask implements ProgressListener {
    private ProgressDialog progressDialog;
    private Activity activity;

    public ProgressTask(final Activity activity,final String progressMessage) {
        if (activity != null) {
            this.activity = activity;
            (this.progressDialog = new ProgressDialog(this.activity)).setCancelable(false);
            this.progressDialog.setMessage(progressMessage);
            this.progressDialog.show();
        }
    }

    @Override
    public final void dismissProgress() {
        this.progressDialog.dismiss();
    }

    @Override
    public void onResponse(final BaseResponse response) {
        this.progressDialog.dismiss();
    }
}
