/*
 * Adds to an Android Handler the request to send again, its progress listener and the send flags,
 * all set by the caller before messages arrive.
 */
package com.fentenix.pay.mobile.iapppaysecservice.activity.handler;

import android.os.Handler;

import com.fentenix.pay.mobile.iapppaysecservice.progress.ProgressListener;

/**
 * Sends a kept request again when a message asks for it (the subclass knows the request's type and
 * which message stands for it): a result still pending, an SMS not yet arrived. Created on the UI
 * thread.
 */
public abstract class RequestHandler extends Handler {
	/**
	 * Untyped here; only the subclass knows what kind of request it is.
	 */
	public Object request;
	public ProgressListener task;
	// Handed to SecRequestManager.send as its flags.
	public int requestId;

	public void setRequest(Object request) {
		this.request = request;
	}

	public void setTask(ProgressListener task) {
		this.task = task;
	}
}
