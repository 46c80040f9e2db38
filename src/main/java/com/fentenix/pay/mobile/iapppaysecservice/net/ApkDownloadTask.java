/*
 * Downloads an APK in the background and hands it to the system installer. fetchInBackground
 * streams the URL into a temporary file, counting bytes and posting a progress message after every
 * chunk, and records the outcome in downloaded. onDownloadFinished then either fires a VIEW intent
 * for the file or shows a failure dialog. That dialog's DownloadDismissListener cancels through
 * callback, finishes the activity and deletes the file. setCallback must be called before a
 * failure can be confirmed, because the listener calls the callback without a null check.
 */
package com.fentenix.pay.mobile.iapppaysecservice.net;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

import com.fentenix.pay.mobile.iapppaysecservice.StartTask.ResultCallback;
import com.fentenix.pay.mobile.iapppaysecservice.res2jar.StringResolver;
import com.fentenix.pay.mobile.iapppaysecservice.ui.DialogBuilder;

public final class ApkDownloadTask extends
		AsyncTaskBase {
	/**
	 * @Fields url : apk下载地址
	 */
	private String url = "http://mobile.yeepay.com/sdk/Android/YeepayClient.apk";
	/**
	 * @Fields downloaded : 判断是否完成下载
	 */
	private boolean downloaded = false;
	long totalSize = 536072;
	/**
	 * Running total of bytes written, updated on the background thread after each chunk.
	 */
	long bytesRead = 0;

	/**
	 * @Fields apkFile : apk文件
	 */
	File apkFile;
	/**
	 * @Fields progressHandler : 更新进度条
	 */
	private Handler progressHandler = new DownloadProgressHandler(this);

	ResultCallback callback;

	public ApkDownloadTask(final Activity activity, final String downloadUrl) {
		super(activity, "已下载 0%");
		// The field's initial URL is always overwritten here, even when null is passed.
		this.url = downloadUrl;
	}

	/**
	 * Any exception, whether from the connection or the file, sets downloaded to false and the
	 * method returns normally, so onDownloadFinished learns the outcome only from that flag. The
	 * input stream is closed in finally, and the file stream by try-with-resources.
	 */
	private Void downloadApk() {
		InputStream stream = null;
		try {
			final URL yeeUrl = new URL(this.url);
			final URLConnection connection = yeeUrl.openConnection();
			connection.connect();
			stream = connection.getInputStream();
			if (stream != null) {
				apkFile = File.createTempFile("yeepay", ".apk");
				try (final FileOutputStream fos = new FileOutputStream(
						apkFile)) {
					final byte[] buf = new byte[128];
					int read;
					// Copies in 128-byte chunks until read returns -1 or 0, sending message 1 to
					// progressHandler after each write so the UI can refresh from bytesRead.
					while ((read = stream.read(buf)) > 0) {
						bytesRead += read;
						fos.write(buf, 0, read);
						progressHandler.sendMessage(progressHandler
								.obtainMessage(1));
					}
				}
				// Set only after the file stream has closed without error.
				downloaded = true;
			} else {
				throw new RuntimeException("stream is null");
			}
		} catch (final Exception e2) {
			downloaded = false;
		} finally {
			if (stream != null) {
				try {
					stream.close();
				} catch (final IOException ex) {
                    // ignore
				}
			}
		}
		return null;
	}

	@Override
	protected final Void fetchInBackground() {
		return downloadApk();
	}

	public final void setCallback(final ResultCallback callback) {
		this.callback = callback;
	}

	@Override
	protected final void onDownloadFinished(final Void result) {
		super.onDownloadFinished(result);
		if (downloaded) {
			final Intent i = new Intent();
			// The VIEW action with the package-archive MIME type asks the system to open the file
			// in the package installer.
			i.setAction("android.intent.action.VIEW");
			i.setDataAndType(Uri.fromFile(apkFile),
					"application/vnd.android.package-archive");
			activity.startActivity(i);
		} else {
		    DialogBuilder dialogBuilder = new DialogBuilder(activity);
		    StringResolver.init(activity);
			String msg = StringResolver.getString("pay_download_fail");
			dialogBuilder.setMessage(msg).setNotCancelable().setOnConfirmListener(new DownloadDismissListener(this)).show();
		}

	}
}
