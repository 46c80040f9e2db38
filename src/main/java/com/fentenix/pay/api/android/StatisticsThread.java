/*
 * Worker started by PayConnect.init. It runs the statistics reports off the calling thread,
 * through a fresh PayConnect built on the same activity.
 */
package com.fentenix.pay.api.android;

class StatisticsThread extends Thread {
	final PayConnect connect;
	final String waresId;

	StatisticsThread(PayConnect connect, String waresId) {
		super();
		this.connect = connect;
		this.waresId = waresId;
	}

	@Override
	public final void run() {
		PayConnect.getInstance(connect.activity).statictiscManager(waresId);
	}
}
