/*
 * Wraps an AlertDialog.Builder to make a two-button question dialog. The setters only record
 * title, message, texts and listeners and return this for chaining; show attaches both buttons
 * with their current texts and listeners, then builds and shows the dialog.
 */
package com.fentenix.pay.mobile.iapppaysecservice.ui;

import android.app.AlertDialog;
import android.content.Context;

/**
 * A question with a confirm and a cancel button; each calls its listener, if one is set, after
 * closing the dialog. The buttons read "确定" and "取消" unless set otherwise.
 */
public class ConfirmDialog {
	private final AlertDialog.Builder builder;
	private CharSequence confirmText = "确定";
	private CharSequence cancelText = "取消";
	private ActionListener confirmListener;
	private ActionListener cancelListener;

	public ConfirmDialog(Context context) {
		builder = new AlertDialog.Builder(context);
	}

	public ConfirmDialog setTitle(CharSequence title) {
		builder.setTitle(title);
		return this;
	}

	public ConfirmDialog setMessage(CharSequence message) {
		builder.setMessage(message);
		return this;
	}

	/** Back and taps outside then leave the dialog open: only its buttons close it. */
	public ConfirmDialog setNotCancelable() {
		builder.setCancelable(false);
		return this;
	}

	public ConfirmDialog setOnConfirmListener(ActionListener listener) {
		confirmListener = listener;
		return this;
	}

	public ConfirmDialog setOnCancelListener(ActionListener listener) {
		cancelListener = listener;
		return this;
	}

	public ConfirmDialog setConfirmButton(CharSequence text, ActionListener listener) {
		confirmText = text;
		// Sets the text and the listener together; a null listener leaves a button that only
		// closes the dialog.
		return setOnConfirmListener(listener);
	}

	public ConfirmDialog setCancelButton(CharSequence text, ActionListener listener) {
		cancelText = text;
		return setOnCancelListener(listener);
	}

	public void show() {
		// Buttons are attached only here, so setters may be called in any order before show; each
		// show builds a new dialog from the same builder.
		builder.setPositiveButton(confirmText, confirmListener)
				.setNegativeButton(cancelText, cancelListener).show();
	}
}
