package com.fentenix.pay.mobile.iapppaysecservice.activity.handler.account;

import android.app.Activity;
import android.view.View;
import android.widget.Toast;

import com.fentenix.pay.mobile.iapppaysecservice.res2jar.StringResolver;
import com.fentenix.pay.mobile.iapppaysecservice.utils.DeviceInfo;

final class SimCardClickListener implements View.OnClickListener {

	final AccountFormHandler owner;
	
	SimCardClickListener(AccountFormHandler owner) {
		this.owner = owner;
	}
	
	@Override
	public final void onClick(View view) {
		if (DeviceInfo.hasSimCard(owner.host.session.activity)) {
			owner.payActivity.handlerStack.push(owner.payActivity.currentPage);
			ForgetPasswordHandler passwordHandler = new ForgetPasswordHandler(owner.payActivity);
			passwordHandler.open();
			owner.payActivity.currentPage = passwordHandler.page;
		} else {
			Activity activity = owner.host.session.activity;
			StringResolver.init(owner.host.session.activity);
			Toast.makeText(activity,
					StringResolver.getString("pay_not_sim_50", new Object[0]), Toast.LENGTH_SHORT).show();
		}
	}
	
}
