/*
 * Wraps an AlertDialog.Builder for a one-button message dialog. The setters record message,
 * cancelability and listener and return this; show attaches the button and builds and shows the
 * dialog.
 */
package com.fentenix.pay.mobile.iapppaysecservice.ui;

import android.app.AlertDialog;
import android.content.Context;

/**
 * A message dialog with one button, built in steps:
 * setMessage(text).setNotCancelable().setOnConfirmListener(listener).show().
 */
public class DialogBuilder {
	private final AlertDialog.Builder builder;
	private ActionListener confirmListener;

	public DialogBuilder(Context context) {
		builder = new AlertDialog.Builder(context);
	}

	public DialogBuilder setMessage(CharSequence message) {
		builder.setMessage(message);
		return this;
	}

	/** Back and taps outside then leave the dialog open: only its button closes it. */
	public DialogBuilder setNotCancelable() {
		builder.setCancelable(false);
		return this;
	}

	/** Called when the button is pressed; without one the button only closes the dialog. */
	public DialogBuilder setOnConfirmListener(ActionListener listener) {
		confirmListener = listener;
		return this;
	}

	public void show() {
		// The button label is fixed; the listener is read only now, so it must be set before show.
		builder.setPositiveButton("确定", confirmListener).show();
	}
}
