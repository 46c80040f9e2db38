/*
 * Swaps the account panel to its account-info tab when a touch goes down, and reports which
 * account view was shown.
 */
package com.fentenix.pay.mobile.iapppaysecservice.activity.handler.account;

import android.view.MotionEvent;
import android.view.View;

import com.fentenix.pay.mobile.iapppaysecservice.res2jar.drawable.BackgroundFactory;
import com.fentenix.pay.transinfo.EventReporter;

final class AccountInfoTabTouchListener implements View.OnTouchListener {

	final AccountPanelHandler owner;
	
	AccountInfoTabTouchListener(AccountPanelHandler owner) {
		this.owner = owner;
	}
	
	@Override
	public final boolean onTouch(View view, MotionEvent event) {
		switch (event.getAction()) {
		// Only the down action switches tabs; moves and releases change nothing.
		case MotionEvent.ACTION_DOWN:
			owner.accountInfoTab.setBackgroundDrawable(BackgroundFactory
					.createTabBackground(owner.host.controller.activity));
			owner.switchTab.setBackgroundDrawable(null);
			owner.switchView.setVisibility(View.GONE);
			// If there is a modify-password view, it is shown and reported with "3". Otherwise the
			// set-account view is shown and reported with "1".
			if (owner.modifyPasswordView != null) {
				owner.modifyPasswordView.setVisibility(View.VISIBLE);
				EventReporter.getInstance(owner.host.controller.activity).report(2201, "3");
			}else{
				owner.setAccountView.setVisibility(View.VISIBLE);
				EventReporter.getInstance(owner.host.controller.activity).report(2201, "1");
			}
			break;
		default:
			break;
		}
		// Returns false, so the touch is not consumed and the view's own touch handling still runs
		// after the swap.
		return false;
	}

}
