package com.fentenix.pay.mobile.iapppaysecservice;

import com.fentenix.pay.mobile.iapppaysecservice.net.ApkDownloadTask;
import com.fentenix.pay.mobile.iapppaysecservice.ui.ActionListener;

final class OptionalUpdateAction extends ActionListener {
	final StartTask owner;
	final String url;
	final StartTask.ResultCallback callback;
	
	OptionalUpdateAction(StartTask owner, String url, StartTask.ResultCallback callback) {
		this.owner = owner;
		this.url = url;
		this.callback = callback;
	}

	@Override
	public final void onClick() {
		ApkDownloadTask task = new ApkDownloadTask(this.owner.payContext.activity, this.url);
		task.setCallback(this.callback);
		task.execute();
	}
}
