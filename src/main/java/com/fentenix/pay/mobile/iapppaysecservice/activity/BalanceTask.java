/*
 * Finishes a balance payment. A result with both order id and status closes the pay; otherwise any
 * bonus is added to the stored balance before lead-registration checks run.
 */
package com.fentenix.pay.mobile.iapppaysecservice.activity;

import android.text.TextUtils;

import com.fentenix.pay.mobile.protocol.model.PayMethod;
import com.fentenix.pay.mobile.protocol.request.PayOrder;
import com.fentenix.pay.mobile.iapppaysecservice.PaySession;
import com.fentenix.pay.mobile.iapppaysecservice.utils.PreferenceStore;
import com.fentenix.pay.mobile.iapppaysecservice.payplugin.wigame.FastPayProcessor;

final class BalanceTask extends FastPayProcessor {
	final BalanceCallback owner;
	/**
	 * Extra amount credited on success; only values above zero change the balance.
	 */
	final int bonus;
	
	BalanceTask(BalanceCallback owner, PayOrder order, PayController controller, PayMethod method, String subtitle, int bonus) {
		super(order, controller, method, subtitle);
		this.owner = owner;
		this.bonus = bonus;
	}

	@Override
	public final void onResult(String orderId, String status) {
		if(!TextUtils.isEmpty(orderId) && !TextUtils.isEmpty(status)) {
			PaySession.getInstance().getPayController().closePay();
		} else {
			if(this.bonus > 0) {
				// Reload first so the bonus adds to the saved balance, e.g. stored 50 plus bonus
				// 10 saves 60 and mirrors it into accountBalance.
				PreferenceStore.getInstance().load(this.owner.controller.activity);
				int balance;
                PreferenceStore.getInstance().setBalance(balance = PreferenceStore.getInstance().getBalance() + this.bonus);
				PreferenceStore.getInstance().save(this.owner.controller.activity);
				this.owner.controller.accountBalance = balance;
			}

			this.owner.controller.checkLeadRegistration();
		}

	}
}
