/*
 * Drives the account tab page: it fills a shared frame with two panels and switches between them
 * through two tab labels. Which first panel is built depends on controller.hasAccount: a
 * password-change view when an account exists, otherwise a registration view. A switch-account
 * view is always added after it and starts hidden. The callback field must be assigned before
 * bindViews runs, because only then are the child panels given wrappers that forward their
 * completion.
 */
package com.fentenix.pay.mobile.iapppaysecservice.activity.handler.account;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fentenix.pay.mobile.iapppaysecservice.activity.ActionCallback;
import com.fentenix.pay.mobile.iapppaysecservice.activity.handler.BaseHandler;
import com.fentenix.pay.mobile.iapppaysecservice.activity.payment.PayActivity;
import com.fentenix.pay.mobile.iapppaysecservice.res2jar.panel.TabPanel;
import com.fentenix.pay.mobile.iapppaysecservice.res2jar.StringResolver;
import com.fentenix.pay.transinfo.EventReporter;

public final class AccountPanelHandler extends BaseHandler {

	private LinearLayout frame;
	TextView accountInfoTab;
	TextView switchTab;
	View setAccountView;
	View modifyPasswordView;
	View switchView;
	private AccountRegisterView setAccountPanel;
	private SwitchAccountView switchPanel;

	public ActionCallback callback;
	
	@Override
	protected final void bindViews(View rootView) {
		accountInfoTab = (TextView) rootView.findViewById(StringResolver
				.getId("tab_1"));
		switchTab = (TextView) rootView.findViewById(StringResolver
				.getId("tab_2"));
		frame = (LinearLayout) rootView.findViewById(StringResolver
				.getId("frame"));
		
		// Clearing first keeps a rebind from stacking a second set of panels in the frame.
		frame.removeAllViews();
		
		if (host.controller.hasAccount) {
			// Reports event 2201 with "3" on this branch and with "1" on the other, which tells
			// the two starting states apart.
			EventReporter.getInstance(host.controller.activity).report(2201, "3");
			accountInfoTab.setText(StringResolver.getString("pay_modify_psd"));
			modifyPasswordView = new ModifyPasswordView(host, frame).view;
		} else {
			EventReporter.getInstance(host.controller.activity).report(2201, "1");
			accountInfoTab.setText(StringResolver.getString("pay_set_account_info"));
			setAccountPanel = new AccountRegisterView(host, frame);
			if (callback != null) {
				setAccountPanel.callback = new SetAccountPanelCallback(this);
			}
			setAccountPanel.buildView();
			
			setAccountView = setAccountPanel.rootView;
		}

		switchPanel = new SwitchAccountView(host, frame);
		if (callback != null) {
			switchPanel.callback = new SwitchPanelCallback(this);
		}
		switchPanel.buildView();
		switchView = switchPanel.rootView;

		if (host.controller.hasAccount) {
			switchTab.setText(StringResolver.getString("pay_switch_account"));
		} else {
			switchTab.setText(StringResolver.getString("pay_login"));
		}
		// 默认是设置账号信息
		switchView.setVisibility(View.GONE);
		
		accountInfoTab.setOnTouchListener(new AccountInfoTabTouchListener(this));

		switchTab.setOnTouchListener(new SwitchTabTouchListener(this));
		
		// Records 2201 as this page's state, the same number used for the event reported above.
		pageState.state = 2201;
	}
	
	@Override
	public final void onResume() {
		
	}
	
	public AccountPanelHandler(PayActivity host) {
		super(host, StringResolver.getString("pay_account"), TabPanel
				.create(host.controller.activity));
	}
	
}
