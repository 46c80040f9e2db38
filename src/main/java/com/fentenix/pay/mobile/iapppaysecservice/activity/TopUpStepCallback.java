/*
 * Opens the top-up step over the current page, keeping the page stack and current page in step
 * with what is shown.
 */
package com.fentenix.pay.mobile.iapppaysecservice.activity;

import com.fentenix.pay.mobile.iapppaysecservice.activity.handler.charge.PayStep;

final class TopUpStepCallback implements ActionCallback {
	final TopUpListener listener;
	
	TopUpStepCallback(TopUpListener listener) {
		this.listener = listener;
	}

	@Override
	public final void onAction() {
		// current is pushed before PayStep runs so the stack can return to it. The step that
		// follows is tagged 2301.
		listener.owner.navState.pageStack.push(listener.owner.navState.currentPage);
        PayStep payStep = new PayStep(listener.owner.navState);
        payStep.show();
		// The new step's page state becomes current, so going back pops to the page pushed above.
		listener.owner.navState.currentPage = payStep.pageState;
		listener.owner.navState.currentPage.state = 2301;
	}
}
