/*
 * Passes the Alipay app's reply message on to its handler's onReply.
 */
package com.fentenix.pay.mobile.iapppaysecservice.payplugin.alipay;

import android.os.Handler;
import android.os.Message;

/** Receives the Alipay app's status for the order of its AlipayHandler. */
final class AlipayReplyHandler extends Handler {
	final AlipayHandler owner;

	AlipayReplyHandler(AlipayHandler owner) {
		this.owner = owner;
	}

	@Override
	public final void handleMessage(Message msg) {
		// Any other what is ignored; obj is taken to be the status string.
		if (msg.what == AlipayHandler.MSG_PAY_REPLY) {
			owner.onReply((String) msg.obj);
		}
	}
}
