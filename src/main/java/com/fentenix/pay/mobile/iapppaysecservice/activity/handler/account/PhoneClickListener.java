/*
 * Puts the forget-password page's service phone number into the dialler when its view is clicked.
 */
package com.fentenix.pay.mobile.iapppaysecservice.activity.handler.account;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

/** The service phone on the forget-password page: opens the dialler with the number filled in. */
final class PhoneClickListener implements View.OnClickListener {
	final ForgetPasswordHandler form;
	final String phoneNumber;

	/**
	 * The number is used exactly as given and appended to "tel:" to form the URI; the activity
	 * that starts the intent comes from the form's host controller.
	 */
	PhoneClickListener(ForgetPasswordHandler form, String phoneNumber) {
		this.form = form;
		this.phoneNumber = phoneNumber;
	}

	@Override
	public final void onClick(View v) {
		// ACTION_DIAL only fills the number in; the user places the call, no call permission needed.
		Intent dialIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNumber));
		form.activity.controller.activity.startActivity(dialIntent);
	}
}
