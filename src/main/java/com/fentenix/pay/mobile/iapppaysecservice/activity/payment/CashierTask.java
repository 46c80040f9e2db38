/*
 * A Runnable that restarts the controller's pay flow with the intent parameters it was first
 * started with.
 */
package com.fentenix.pay.mobile.iapppaysecservice.activity.payment;

/**
 * Reloads the cashier: the pay flow runs again with the game's order (wares from the cache, the
 * order priced anew), and the reply shows the cashier with what the server says now.
 */
final class CashierTask implements Runnable {
	final CashierPage page;

	CashierTask(CashierPage page) {
		this.page = page;
	}

	@Override
	public final void run() {
		page.controller.initPayFlow(page.controller.intentParams);
	}
}
