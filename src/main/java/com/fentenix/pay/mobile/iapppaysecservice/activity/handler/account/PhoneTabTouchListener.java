/*
 * Handles touches on the phone-number tab. It shows the phone page only when a SIM card is
 * present; otherwise it shows a short notice and sends the user to the user-name page.
 */
package com.fentenix.pay.mobile.iapppaysecservice.activity.handler.account;

import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import com.fentenix.pay.mobile.iapppaysecservice.res2jar.StringResolver;
import com.fentenix.pay.mobile.iapppaysecservice.res2jar.drawable.BackgroundFactory;
import com.fentenix.pay.mobile.iapppaysecservice.utils.DeviceInfo;

/**
 * 手机号注册
 */
final class PhoneTabTouchListener implements View.OnTouchListener {

    final AccountRegisterTab tab;

    PhoneTabTouchListener(AccountRegisterTab tab) {
        this.tab = tab;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {

        // Only ACTION_DOWN switches pages; move and up events do nothing here.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:

                // The SIM check runs on every touch, so a card that is missing at touch time still
                // redirects to the user-name page.
                if (!DeviceInfo.hasSimCard(tab.host
                        .controller.activity)) {
                    // The resolver is initialised before the lookup, as elsewhere in this package.
                    StringResolver.init(tab.host.controller.activity);
                    Toast.makeText(
                            tab.host.controller.activity,
                            StringResolver
                                    .getString("pay_not_sim_reg_50"),
                            Toast.LENGTH_SHORT).show();
                    tab.userNameTab
                            .setBackgroundDrawable(BackgroundFactory
                                    .createTabBackground(tab.host.controller.activity));
                    tab.phoneTab.setBackgroundDrawable(null);
                    tab.phonePage.setVisibility(View.GONE);
                    tab.userNamePage.setVisibility(View.VISIBLE);
                } else {
                    tab.phoneTab
                            .setBackgroundDrawable(BackgroundFactory
                                    .createTabBackground(tab.host.controller.activity));
                    tab.userNameTab.setBackgroundDrawable(null);
                    tab.userNamePage.setVisibility(View.GONE);
                    tab.phonePage.setVisibility(View.VISIBLE);
                }
                break;
        }
        // Returning false leaves the event unconsumed, so later touch handling on the view still
        // runs.
        return false;
    }
}
