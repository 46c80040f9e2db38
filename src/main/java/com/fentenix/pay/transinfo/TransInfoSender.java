/*
 * A one-shot thread: run serialises its record and posts it through TransInfoReporter, and logs
 * any exception instead of letting it end the thread.
 */
package com.fentenix.pay.transinfo;

/** Posts one transaction record to the statistics server, off the UI thread. */
final class TransInfoSender extends Thread {
	final TransInfo transInfo;

	TransInfoSender(TransInfo transInfo) {
		this.transInfo = transInfo;
	}

	@Override
	public void run() {
		try {
			TransInfoReporter.postTransInfo(transInfo.getJSONObject());
		} catch (Exception e) {
			TransInfoLog.log(e.toString());
		}
	}
}
