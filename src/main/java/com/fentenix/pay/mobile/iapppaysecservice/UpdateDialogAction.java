/*
 * Confirm action of the update dialogs: it starts an ApkDownloadTask for the stored url on the
 * session's activity and hands it the caller's callback. It never calls the callback itself.
 */
package com.fentenix.pay.mobile.iapppaysecservice;

import com.fentenix.pay.mobile.iapppaysecservice.net.ApkDownloadTask;
import com.fentenix.pay.mobile.iapppaysecservice.ui.ActionListener;

final class UpdateDialogAction extends ActionListener {
	final StartTask session;
	final String url;
	final StartTask.ResultCallback callback;

	UpdateDialogAction(StartTask session, String url, StartTask.ResultCallback callback) {
		this.session = session;
		this.url = url;
		this.callback = callback;
	}

	@Override
	public final void onClick() {
		ApkDownloadTask task = new ApkDownloadTask(session.payContext.activity, url);
		task.setCallback(callback);
		task.execute();
	}
}
