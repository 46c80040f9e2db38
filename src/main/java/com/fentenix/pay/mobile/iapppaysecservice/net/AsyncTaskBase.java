/*
 * Fixes the AsyncTask steps as final methods, so subclasses only supply fetchInBackground and may
 * extend onDownloadFinished.
 */
package com.fentenix.pay.mobile.iapppaysecservice.net;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;

/**
 * A background fetch behind a progress dialog: the dialog shows with the given message while
 * fetchInBackground runs on a worker thread, and closes in onDownloadFinished on the UI thread.
 */
public abstract class AsyncTaskBase extends AsyncTask<Void, Void, Void> {
	protected final Activity activity;
	final ProgressDialog progressDialog;

	public AsyncTaskBase(final Activity activity, final String message) {
		this.activity = activity;
		progressDialog = new ProgressDialog(activity);
		progressDialog.setMessage(message);
		// The dialog is not cancelable, so back does not close it while the fetch runs.
		progressDialog.setCancelable(false);
	}

	protected abstract Void fetchInBackground();

	@Override
	protected final void onPreExecute() {
		progressDialog.show();
	}

	@Override
	protected final Void doInBackground(final Void... params) {
		return fetchInBackground();
	}

	@Override
	protected final void onPostExecute(final Void result) {
		onDownloadFinished(result);
	}

	/**
	 * A subclass that overrides this must call super, or the dialog stays on screen.
	 */
	protected void onDownloadFinished(final Void result) {
		progressDialog.dismiss();
	}
}
