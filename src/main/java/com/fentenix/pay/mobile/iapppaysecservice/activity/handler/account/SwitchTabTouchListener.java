/*
 * Switches the account panel to its switch tab as soon as a finger goes down on it. The switch tab
 * gets the tab background, the account info tab loses its own, the switch view shows, and the
 * other view is hidden. Event 2201 is reported with "4" when the panel has a modify-password view
 * and with "2" when it uses the set-account view.
 */
package com.fentenix.pay.mobile.iapppaysecservice.activity.handler.account;

import android.view.MotionEvent;
import android.view.View;

import com.fentenix.pay.mobile.iapppaysecservice.res2jar.drawable.BackgroundFactory;
import com.fentenix.pay.transinfo.EventReporter;

final class SwitchTabTouchListener implements View.OnTouchListener {

	final AccountPanelHandler owner;
	
	SwitchTabTouchListener(AccountPanelHandler owner) {
		this.owner = owner;
	}
	
	@Override
	public final boolean onTouch(View view, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			owner.switchTab.setBackgroundDrawable(
					BackgroundFactory.createTabBackground(
							owner.host.controller.activity));
			owner.accountInfoTab.setBackgroundDrawable(null);
			owner.switchView.setVisibility(View.VISIBLE);
			if (owner.modifyPasswordView != null){
				owner.modifyPasswordView.setVisibility(View.GONE);
				EventReporter.getInstance(owner.host.controller.activity).report(2201, "4");
			}else{
				owner.setAccountView.setVisibility(View.GONE);
				EventReporter.getInstance(owner.host.controller.activity).report(2201, "2");
			}
			break;
		default:
			break;
		}
		// Returning false leaves the touch unconsumed, so the view's own click and later touch
		// handling still run.
		return false;
	}

}
