/*
 * Self-reposting check of the static PreReading.PreReadFlag on the PreReading handler. It needs
 * PaySession to be attached, since it starts the pay flow through that controller.
 */
package com.fentenix.pay.mobile.iapppaysecservice;

/**
 * 轮询预读状态, 完成后关闭对话框并启动支付流程
 */
final class PreReadPoller implements Runnable {

	final PreReading reading;

	PreReadPoller(PreReading preReading) {
		reading = preReading;
	}

	@Override
	public final void run() {
		// Any flag other than success or fail means reading is still going on, so the check runs
		// again after 1000 ms. Either final flag, success or fail alike, dismisses the dialog and
		// starts the pay flow with the controller's intent params.
		if (PreReading.PreReadFlag != PreReading.READ_FLAG_FAIL && PreReading.PreReadFlag != PreReading.READ_FLAG_SUCCESS) {
			// 延迟任务 1000, 每隔一秒调起一次
			reading.handler.postDelayed(this, 1 * 1000);
		} else {
			reading.progressDialog.dismiss();
			// 清除postDelayed任务
			reading.handler.removeCallbacks(this);
			PaySession.getInstance().getPayController().initPayFlow(PaySession.getInstance().getPayController().intentParams);
		}
	}
}
