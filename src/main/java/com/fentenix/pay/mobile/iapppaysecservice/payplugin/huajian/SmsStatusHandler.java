/*
 * Turns message 1 on its looper into the next sent-status check of its HuaJianPayHandler.
 */
package com.fentenix.pay.mobile.iapppaysecservice.payplugin.huajian;

import android.os.Handler;
import android.os.Message;

/** Runs the next poll of the pay SMS's sent status (message 1). */
final class SmsStatusHandler extends Handler {

	final HuaJianPayHandler owner;

	SmsStatusHandler(HuaJianPayHandler owner) {
		this.owner = owner;
	}

	@Override
	public final void handleMessage(Message msg) {
		// Other message codes are ignored.
		switch (msg.what) {
		case 1:
			owner.getFirstSmsSendStatus();
			break;
		}
	}
}
