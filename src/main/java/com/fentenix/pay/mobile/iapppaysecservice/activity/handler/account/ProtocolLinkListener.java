/*
 * Opens the service protocol link in an external viewer when the protocol text is tapped, after
 * reporting event 2204.
 */
package com.fentenix.pay.mobile.iapppaysecservice.activity.handler.account;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.fentenix.pay.transinfo.EventReporter;

final class ProtocolLinkListener implements View.OnClickListener {

    final PhoneRegisterPage page;

    final String linkAddr;

    ProtocolLinkListener(PhoneRegisterPage page, String link) {
        this.page = page;
        this.linkAddr = link;
    }

    @Override
    public final void onClick(View v) {
        EventReporter.getInstance(page.activity.controller.activity)
                .report(2204);
        // Parsing and starting the viewer both sit in the try, so a link that no app can open ends
        // the click without throwing.
        try {
            Uri uri = Uri.parse(linkAddr);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            page.activity.controller.activity.startActivity(intent);
        } catch (Exception e) {
            e.toString();
        }
    }
}
