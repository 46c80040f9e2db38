/*
 * Opens the register page's protocol link in whichever app handles an ACTION_VIEW of its URL,
 * after reporting event 2204. Any exception from parsing the URL or starting the activity is
 * caught here, so the click handler always returns normally.
 */
package com.fentenix.pay.mobile.iapppaysecservice.activity.handler.account;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.fentenix.pay.transinfo.EventReporter;

final class AccountRegisterProtocolLinkListener implements View.OnClickListener {

	private final String url;
	private final AccountRegisterView owner;

	AccountRegisterProtocolLinkListener(AccountRegisterView owner, String url) {
		this.owner = owner;
		this.url = url;
	}

	@Override
	public final void onClick(View v) {
		EventReporter.getInstance(owner.page.controller.activity).report(2204);
		try {
			Uri uri = Uri.parse(url);
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			owner.page.controller.activity.startActivity(intent);
		} catch (Exception e) {
			e.toString();
		}
	}

}
