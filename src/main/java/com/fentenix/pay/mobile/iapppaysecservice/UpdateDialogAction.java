package com.fentenix.pay.mobile.iapppaysecservice;

import com.fentenix.pay.mobile.iapppaysecservice.net.ApkDownloadTask;
import com.fentenix.pay.mobile.iapppaysecservice.ui.ActionListener;

final class UpdateDialogAction extends ActionListener {
	final StartTask session;
	final String message;
	final StartTask.ResultCallback callback;

	UpdateDialogAction(StartTask session, String toKen, StartTask.ResultCallback callback) {
		this.session = session;
		this.message = toKen;
		this.callback = callback;
	}

	@Override
	public final void onClick() {
		ApkDownloadTask task = new ApkDownloadTask(session.payContext.activity, message);
		task.setCallback(callback);
		task.execute();
	}
}
