package com.fentenix.pay.mobile.iapppaysecservice.activity.handler.account;

import android.view.MotionEvent;
import android.view.View;

import com.fentenix.pay.mobile.iapppaysecservice.res2jar.drawable.BackgroundFactory;
import com.fentenix.pay.transinfo.EventReporter;

final class LoginTabTouchListener implements View.OnTouchListener {

	final AccountPanelHandler owner;
	
	LoginTabTouchListener(AccountPanelHandler owner) {
		this.owner = owner;
	}
	
	@Override
	public final boolean onTouch(View view, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			owner.loginTab.setBackgroundDrawable(BackgroundFactory
					.createTabBackground(owner.host.controller.activity));
			owner.registerTab.setBackgroundDrawable(null);
			owner.formView.setVisibility(View.GONE);
			if (owner.registerView != null) {
				owner.registerView.setVisibility(View.VISIBLE);
				EventReporter.getInstance(owner.host.controller.activity).report(2201, "3");
			}else{
				owner.loginView.setVisibility(View.VISIBLE);
				EventReporter.getInstance(owner.host.controller.activity).report(2201, "1");
			}
			break;
		default:
			break;
		}
		return false;
	}

}
