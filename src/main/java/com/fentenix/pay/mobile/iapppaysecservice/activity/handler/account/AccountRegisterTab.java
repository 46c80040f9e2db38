/*
 * Builds a registration tab with two pages in one frame, a phone-number page and a user-name page,
 * and switches between them on touch. bindViews fills the frame with both pages and hides the
 * user-name page. When no SIM card is found it shows the user-name page instead, and the two touch
 * listeners repeat the same switch later. When registerCallback is set before bindViews runs, both
 * pages get a callback that forwards their success to it.
 */
package com.fentenix.pay.mobile.iapppaysecservice.activity.handler.account;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fentenix.pay.mobile.iapppaysecservice.activity.ActionCallback;
import com.fentenix.pay.mobile.iapppaysecservice.activity.CloseCallback;
import com.fentenix.pay.mobile.iapppaysecservice.activity.handler.BaseHandler;
import com.fentenix.pay.mobile.iapppaysecservice.activity.payment.PayActivity;
import com.fentenix.pay.mobile.iapppaysecservice.res2jar.drawable.BackgroundFactory;
import com.fentenix.pay.mobile.iapppaysecservice.res2jar.panel.TabPanel;
import com.fentenix.pay.mobile.iapppaysecservice.utils.DeviceInfo;
import com.fentenix.pay.mobile.iapppaysecservice.res2jar.StringResolver;

/**
 * 注册tab
 * 1：手机号注册（有SIM卡的情况下展示的页面）
 * 2：用户名注册(无SIM卡及SIM卡不可用展示的页面)
 */
public final class AccountRegisterTab extends BaseHandler implements CloseCallback {
    /**
     * Read when bindViews runs and again when a page finishes; if it is still null at bind time,
     * neither page gets a forwarding callback, even if it is set later.
     */
    public ActionCallback registerCallback;
    private LinearLayout tabContainer;
    //手机号注册tab
    TextView phoneTab;
    //用户名注册tab
    TextView userNameTab;
    //手机号注册page
    View phonePage;
    //用户名注册page
    View userNamePage;
    //页面填充
    private PhoneRegisterPage phoneRegPage;
    private AccountFormPanel userNameRegPage;

    @Override
    protected final void bindViews(View rootView) {
        phoneTab = (TextView) rootView.findViewById(StringResolver.getId("tab_1"));
        userNameTab = (TextView) rootView.findViewById(StringResolver
                .getId("tab_2"));
        tabContainer = (LinearLayout) rootView.findViewById(StringResolver
                .getId("frame"));
        // Both pages are added to this frame below, so it is cleared first to keep pages from an
        // earlier bind from stacking up.
        tabContainer.removeAllViews();
        phoneTab.setText(StringResolver.getString("pay_phonenum_reg_50"));
        //注意这个是填充到 tabContainer里面的
        phoneRegPage = new PhoneRegisterPage(host, tabContainer);
        //手机号注册成功后的回调
        if (this.registerCallback != null) {
            phoneRegPage.finishCallback = new PhoneTabCallback(this);
        }
        phoneRegPage.buildView();
        phonePage = phoneRegPage.rootView;
        userNameTab.setText(StringResolver.getString("pay_user_name_reg_50"));
        userNameRegPage = new AccountFormPanel(host, tabContainer);
        //用户名注册时候的回调
        if (this.registerCallback != null) {
            userNameRegPage.callback = new UserNameTabCallback(this);
        }
        userNameRegPage.buildForm();
        userNamePage = userNameRegPage.rootView;
        // Phone registration is the default view; the user-name page starts hidden and is shown
        // only by the no-SIM branch below or a touch on its tab.
        userNamePage.setVisibility(View.GONE);
        // Without a SIM card the tab highlight and page visibility move to the user-name side, the
        // same switch PhoneTabTouchListener makes later.
        if (!DeviceInfo
                .hasSimCard(host.controller.activity)) {
            userNameTab
                    .setBackgroundDrawable(BackgroundFactory
                            .createTabBackground(host.controller.activity));
            phoneTab.setBackgroundDrawable(null);
            phonePage.setVisibility(View.GONE);
            userNamePage.setVisibility(View.VISIBLE);
        }
        phoneTab.setOnTouchListener(new PhoneTabTouchListener(this));
        userNameTab.setOnTouchListener(new UserNameTabTouchListener(this));
    }

    /**
     * Passes the tab title and a new TabPanel to BaseHandler; the views are bound later in
     * bindViews.
     */
    public AccountRegisterTab(PayActivity activity) {
        super(activity, StringResolver.getString("pay_account_reg_50"),
                TabPanel.create(activity.controller.activity));
    }

    @Override
    public final void onClose() {

    }
}
