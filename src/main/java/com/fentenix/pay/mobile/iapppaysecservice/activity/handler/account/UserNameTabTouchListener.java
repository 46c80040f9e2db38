/*
 * Switches the tab to the user-name page on every ACTION_DOWN, with no SIM check. It moves the
 * highlight and page visibility the same way bindViews does on a device without a SIM, and returns
 * false so the touch is not consumed.
 */
package com.fentenix.pay.mobile.iapppaysecservice.activity.handler.account;

import android.view.MotionEvent;
import android.view.View;

import com.fentenix.pay.mobile.iapppaysecservice.res2jar.drawable.BackgroundFactory;

/**
 *  用户名注册
 */
final class UserNameTabTouchListener implements View.OnTouchListener {

    final AccountRegisterTab tab;
    UserNameTabTouchListener(AccountRegisterTab tab) {
        this.tab = tab;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                tab.userNameTab.setBackgroundDrawable(BackgroundFactory
                        .createTabBackground(tab.host.controller.activity));
                tab.phoneTab.setBackgroundDrawable(null);
                tab.phonePage.setVisibility(View.GONE);
                tab.userNamePage.setVisibility(View.VISIBLE);
                break;
        }
        return false;
    }
}
