package com.fentenix.pay.mobile.iapppaysecservice.activity.handler.account;

import android.view.MotionEvent;
import android.view.View;

import com.fentenix.pay.mobile.iapppaysecservice.res2jar.drawable.BackgroundFactory;
import com.fentenix.pay.transinfo.EventReporter;

final class RegisterTabTouchListener implements View.OnTouchListener {

	final AccountPanelHandler owner;
	
	RegisterTabTouchListener(AccountPanelHandler owner) {
		this.owner = owner;
	}
	
	@Override
	public final boolean onTouch(View view, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			owner.registerTab.setBackgroundDrawable(
					BackgroundFactory.createTabBackground(
							owner.host.controller.activity));
			owner.loginTab.setBackgroundDrawable(null);
			owner.formView.setVisibility(View.VISIBLE);
			if (owner.registerView != null){
				owner.registerView.setVisibility(View.GONE);
				EventReporter.getInstance(owner.host.controller.activity).report(2201, "4");
			}else{
				owner.loginView.setVisibility(View.GONE);
				EventReporter.getInstance(owner.host.controller.activity).report(2201, "2");
			}
			break;
		default:
			break;
		}
		return false;
	}

}
