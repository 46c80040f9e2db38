/*
 * Once started, runs the PreReading singleton's init for the owner's appId on this thread instead
 * of the caller's.
 */
package com.fentenix.pay.mobile.iapppaysecservice.activity;

import com.fentenix.pay.mobile.iapppaysecservice.PreReading;

final class PreReadingThread extends Thread {
	final PayController owner;

	PreReadingThread(PayController owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		PreReading.getInstance(owner.appId).init();
	}
}
