/*
 * Opens the service agreement address in whatever app handles a view intent for it.
 */
package com.fentenix.pay.mobile.iapppaysecservice.activity.handler.account;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.fentenix.pay.transinfo.EventReporter;

final class ProtocolLinkClickListener implements View.OnClickListener {
	
	final AccountFormPanel owner;
	final String url;
	
	ProtocolLinkClickListener(AccountFormPanel owner, String url) {
		this.owner = owner;
		this.url = url;
	}
	
	@Override
	public final void onClick(View view) {
		// The event is reported before the attempt, so it counts even when opening fails.
		EventReporter.getInstance(owner.activity.controller.activity).report(2204);
		
		// Any exception from parsing the address or starting the activity is caught, leaving the
		// form as it was.
		try {
			Uri uri = Uri.parse(url);
			Intent it = new Intent(Intent.ACTION_VIEW, uri);
			owner.activity.controller.activity.startActivity(it);
		} catch (Exception e) {
			e.toString();
		}
	}
	
}
