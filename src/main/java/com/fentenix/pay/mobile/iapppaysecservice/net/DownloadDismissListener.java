/*
 * Handles confirmation of the download-failure dialog: it cancels through the task's callback,
 * finishes the activity and removes any partial APK file.
 */
package com.fentenix.pay.mobile.iapppaysecservice.net;

import com.fentenix.pay.mobile.iapppaysecservice.ui.ActionListener;

final class DownloadDismissListener extends ActionListener {
    final ApkDownloadTask owner;

    DownloadDismissListener(final ApkDownloadTask task) {
        super();
        this.owner = task;
    }

    @Override
    public final void onClick() {
        // callback is not null-checked, so setCallback must already have been called on the task.
        this.owner.callback.onCancel();
        this.owner.activity.finish();
        // apkFile is still null if the failure happened before the temporary file was created.
        if (this.owner.apkFile != null && this.owner.apkFile.exists()) {
            this.owner.apkFile.delete();
        }
    }
}
