/*
 * Shows a one-off short toast; as with any Toast, it must run on a thread with a Looper, normally
 * the UI thread.
 */
package com.fentenix.pay.mobile.iapppaysecservice.ui;

import android.content.Context;
import android.widget.Toast;

public final class ToastUtil {

	/** Shows text in a short toast. */
	public static void show(Context context, CharSequence text) {
		Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
	}
}
