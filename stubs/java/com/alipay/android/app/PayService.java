// Stand-in for the Alipay app's pay entry (com.alipay.android.app): the app takes an order and posts
// its status to the caller's handler ("9000" paid, "4000" not paid). A billing stand-in: it answers
// not paid unless a test sets paid first. It keeps the last order it was given.
package com.alipay.android.app;

import android.app.Activity;
import android.os.Handler;

/**
 * The activity is ignored; pay posts at once, where the Alipay app awaits the user.
 */
public class PayService {
	public static boolean paid = false;
	public static String lastOrder;

	public PayService(Activity activity) {
	}

	public void pay(String orderInfo, Handler handler, int what) {
		lastOrder = orderInfo;
		handler.obtainMessage(what, paid ? "9000" : "4000").sendToTarget();
	}
}
