/*
 * Adapts the platform's dialog click callback to a no-argument onClick that subclasses implement.
 */
package com.fentenix.pay.mobile.iapppaysecservice.ui;

import android.content.DialogInterface;

/**
 * What a dialog button does. DialogBuilder and ConfirmDialog install it on their buttons; a press
 * closes the dialog and calls onClick().
 */
public abstract class ActionListener implements DialogInterface.OnClickListener {

	public abstract void onClick();

	/**
	 * Final, so subclasses override only onClick(); the dialog and the button index are dropped.
	 */
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		onClick();
	}
}
