/*
 * Forwards a click on the pay button to its PanelPayHandler's submit, which sends the page's
 * order; the listener keeps no state of its own.
 */
package com.fentenix.pay.mobile.iapppaysecservice.payplugin;

import android.view.View;

/** The pay button of a pay page: sends its order. */
final class PanelSubmitListener implements View.OnClickListener {
	final PanelPayHandler owner;

	PanelSubmitListener(PanelPayHandler owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(View v) {
		owner.submit();
	}
}
