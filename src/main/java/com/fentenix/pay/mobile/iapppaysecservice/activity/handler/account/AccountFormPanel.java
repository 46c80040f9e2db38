/*
 * Builds the account registration form inside a given container and wires its controls to listener
 * classes that share this panel's fields. The constructor only stores the host activity and
 * container. buildForm must run before any listener fires, because it inflates the layout, adds it
 * to the container and assigns the input, checkbox and protocol fields that the listeners read.
 * The submit listener reads the account, password and protocol checkbox, and its response callback
 * checks callback to decide where to go after a successful activation.
 */
package com.fentenix.pay.mobile.iapppaysecservice.activity.handler.account;

import android.text.Html;
import android.text.InputType;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.fentenix.pay.mobile.iapppaysecservice.activity.ActionCallback;
import com.fentenix.pay.mobile.iapppaysecservice.activity.payment.PayActivity;
import com.fentenix.pay.mobile.iapppaysecservice.res2jar.panel.AccountFormLayout;
import com.fentenix.pay.mobile.iapppaysecservice.res2jar.StringResolver;

public final class AccountFormPanel {
	private CheckBox passwordCheck;
	EditText accountInput;
	EditText passwordInput;
	CheckBox protocolCheck;

	private TextView protocolText;
	private View protocolLayout;
	/**
	 * When set, a successful activation calls its onAction instead of returning to the main page.
	 */
	public ActionCallback callback;

	protected final void buildForm() {
		rootView = AccountFormLayout.inflate(activity.controller.activity);
		container.addView(rootView);
		
		// 帐号文本框
		accountInput = (EditText) rootView.findViewById(StringResolver
				.getId("pay_account"));
		// 密码文本框
		passwordInput = (EditText) rootView.findViewById(StringResolver
				.getId("pay_pwd"));
		// 自动获取帐号
		Button autoButton = (Button) rootView.findViewById(StringResolver
				.getId("auto_get"));
		autoButton.setOnClickListener(new AutoFillClickListener(this));

		protocolCheck = (CheckBox) rootView.findViewById(StringResolver
				.getId("protocol_check"));
		
		Button submitButton = (Button) rootView.findViewById(StringResolver
				.getId("submit"));
		submitButton.setOnClickListener(new SubmitClickListener(this));

		// 显示密码checkbox
		passwordCheck = (CheckBox) rootView.findViewById(StringResolver
				.getId("display_pwd_check"));

		// 默认是不显示密码
		passwordCheck.setChecked(false);
		// 默认设置为密码模式
		passwordInput
				.setInputType(InputType.TYPE_CLASS_TEXT
						| InputType.TYPE_TEXT_VARIATION_PASSWORD);

		// This runs after the password input type is set, so setupInput receives the masked type.
		AccountFormHandler.setupInput(passwordInput,
				passwordInput.getInputType());

		passwordCheck
				.setOnCheckedChangeListener(new PasswordVisibilityListener(this));

		protocolText = (TextView) rootView.findViewById(StringResolver
				.getId("protocol_tv"));
		protocolLayout = rootView.findViewById(StringResolver
				.getId("protocol_check_ly"));
		// The preference is compared as the text "true", and a missing key falls back to "false",
		// so the protocol row stays hidden unless the switch is stored as true.
		String showProtocolStr = activity.controller.prefs.getString(
				"protocolswitch", "false");
		if ("true".equals(showProtocolStr) ) {
			// The agreement address comes from preferences with a built-in default; it is both
			// shown as a link and handed to the click listener that opens it.
			String url = activity.controller.prefs
					.getString(
							"xieyi",
							"http://www.payservice.example/");
			protocolLayout.setVisibility(View.VISIBLE);
			protocolText.setText(Html.fromHtml("<a href=\"" + url
					+ "\">同意服务协议" + "</a>"));

			protocolText.setOnClickListener(new ProtocolLinkClickListener(this, url));

		} else {
			protocolLayout.setVisibility(View.GONE);
		}
	}

	private ViewGroup container;
	public View rootView;
	PayActivity activity;
	
	public AccountFormPanel(PayActivity activity, ViewGroup container) {
		this.activity = activity;
		this.container = container;
	}

}
