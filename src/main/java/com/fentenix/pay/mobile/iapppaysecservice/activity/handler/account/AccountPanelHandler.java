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
	TextView loginTab;
	TextView registerTab;
	View loginView;
	View registerView;
	View formView;
	private AccountRegisterView loginPanel;
	private SwitchAccountView registerPanel;

	public ActionCallback callback;
	
	@Override
	protected final void bindViews(View rootView) {
		loginTab = (TextView) rootView.findViewById(StringResolver
				.getId("tab_1"));
		registerTab = (TextView) rootView.findViewById(StringResolver
				.getId("tab_2"));
		frame = (LinearLayout) rootView.findViewById(StringResolver
				.getId("frame"));
		
		frame.removeAllViews();
		
		if (host.controller.hasAccount) {
			EventReporter.getInstance(host.controller.activity).report(2201, "3");
			loginTab.setText(StringResolver.getString("pay_modify_psd"));
			registerView = new ModifyPasswordView(host, frame).view;
		} else {
			EventReporter.getInstance(host.controller.activity).report(2201, "1");
			loginTab.setText(StringResolver.getString("pay_set_account_info"));
			loginPanel = new AccountRegisterView(host, frame);
			if (callback != null) {
				loginPanel.callback = new LoginPanelCallback(this);
			}
			loginPanel.buildView();
			
			loginView = loginPanel.rootView;
		}

		registerPanel = new SwitchAccountView(host, frame);
		if (callback != null) {
			registerPanel.callback = new RegisterPanelCallback(this);
		}
		registerPanel.buildView();
		formView = registerPanel.rootView;

		if (host.controller.hasAccount) {
			registerTab.setText(StringResolver.getString("pay_switch_account"));
		} else {
			registerTab.setText(StringResolver.getString("pay_login"));
		}
		// 默认是设置账号信息
		formView.setVisibility(View.GONE);
		
		loginTab.setOnTouchListener(new LoginTabTouchListener(this));

		registerTab.setOnTouchListener(new RegisterTabTouchListener(this));
		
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
