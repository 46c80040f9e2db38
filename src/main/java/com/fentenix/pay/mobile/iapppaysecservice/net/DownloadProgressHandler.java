/*
 * Bound to the main looper, so handleMessage runs on the UI thread wherever a message was sent
 * from; other message codes are ignored.
 */
package com.fentenix.pay.mobile.iapppaysecservice.net;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Shows the download's progress in its dialog: each message 1 (a block written) sets the
 * percentage of the expected size read so far.
 */
final class DownloadProgressHandler extends Handler {
	final ApkDownloadTask task;

	DownloadProgressHandler(final ApkDownloadTask task) {
		super(Looper.getMainLooper());
		this.task = task;
	}

	@Override
	public void handleMessage(final Message msg) {
		if (msg.what == 1) {
			// Integer percentage: 512 bytes read of 2048 expected give 512*100/2048 = 25, shown as
			// 25%.
			task.progressDialog.setMessage("已下载 " + task.bytesRead * 100 / task.totalSize + "%");
		}
	}
}
