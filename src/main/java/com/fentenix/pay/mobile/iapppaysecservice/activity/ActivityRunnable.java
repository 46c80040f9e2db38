/*
 * Runnable that, when run, calls initPayFlow on the controller with the state map captured at
 * construction.
 */
package com.fentenix.pay.mobile.iapppaysecservice.activity;

import java.util.Map;

final class ActivityRunnable implements Runnable {
	final PayController owner;
	final Map state;
	
	ActivityRunnable(PayController owner, Map state) {
		this.owner = owner;
		this.state = state;
	}

	@Override
	public final void run() {
		this.owner.initPayFlow(this.state);
	}
}
