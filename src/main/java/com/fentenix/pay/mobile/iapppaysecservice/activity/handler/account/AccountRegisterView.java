/*
 * Builds the account-registration form inside a container supplied by the caller, then wires its
 * controls to helper listeners in this package. buildView inflates the panel and adds it to the
 * container. It adjusts margins for the non-dialog layout, fills in the label and hint, and uses
 * the controller's prefs to decide whether the service-agreement row is shown. The password
 * fields, the agreement link and the submit button are handed to
 * AccountRegisterPasswordToggleListener, AccountRegisterProtocolLinkListener and
 * RegisterSubmitListener, which reach back through page and protocolCheck. rootView and
 * protocolCheck stay null until buildView has run.
 */
package com.fentenix.pay.mobile.iapppaysecservice.activity.handler.account;

import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fentenix.pay.mobile.iapppaysecservice.activity.ActionCallback;
import com.fentenix.pay.mobile.iapppaysecservice.activity.payment.PayActivity;
import com.fentenix.pay.mobile.iapppaysecservice.res2jar.StringResolver;
import com.fentenix.pay.mobile.iapppaysecservice.res2jar.panel.RegisterPanel;
import com.fentenix.pay.mobile.iapppaysecservice.utils.DebugFlags;
import com.fentenix.pay.mobile.iapppaysecservice.utils.DensityUtils;

public final class AccountRegisterView {

	/**
	 * Package-private so listeners in this package can reach page.controller for the activity,
	 * prefs and randomKey.
	 */
	PayActivity page;
	private ViewGroup container;

	public ActionCallback callback;
	public View rootView;
	/**
	 * Read by RegisterSubmitListener, which refuses to submit while this box is unchecked.
	 */
	CheckBox protocolCheck;
	private TextView protocolText;
	private View protocolLayout;
	private CheckBox displayPwdCheck;

	public AccountRegisterView(PayActivity page, ViewGroup container) {
		this.page = page;
		this.container = container;
	}

	/**
	 * Each call inflates a fresh panel and adds it to the container, so a second call adds a
	 * second form and repoints every field reference at it.
	 */
	public final void buildView() {
		rootView = RegisterPanel.create(page.controller.activity);
		container.addView(rootView);

		// These margins are applied only in the full-screen layout: 15dp on both sides of both
		// rows, plus 20dp above and 5dp below the account row. The dialog layout keeps the panel's
		// own params.
		if (!DebugFlags.useDialogLayout) {
			LinearLayout set_account = (LinearLayout) rootView
					.findViewById(StringResolver.getId("set_account"));
			LinearLayout.LayoutParams accountParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.FILL_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			int padding_bottom = DensityUtils.dpToPx(5.0F, page.controller.activity);
			int padding_size = DensityUtils.dpToPx(15.0F, page.controller.activity);
			int padding_top = DensityUtils.dpToPx(20.0F, page.controller.activity);
			accountParams.setMargins(padding_size, padding_top, padding_size,
					padding_bottom);
			set_account.setLayoutParams(accountParams);

			RelativeLayout check = (RelativeLayout) rootView
					.findViewById(StringResolver.getId("check"));
			LinearLayout.LayoutParams checkLayout = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.FILL_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			checkLayout.setMargins(padding_size, 0, padding_size, 0);
			check.setLayoutParams(checkLayout);
		}

		TextView pay_account_text = (TextView) rootView
				.findViewById(StringResolver.getId("pay_account_text"));
		StringResolver.init(page.controller.activity);
		// pay_aibeibi is fetched with the pay_account_user string passed as an extra argument, and
		// the hint below uses the same pattern.
		pay_account_text.setText(StringResolver.getString("pay_aibeibi",
				StringResolver.getString("pay_account_user")));

		displayPwdCheck = (CheckBox) rootView.findViewById(StringResolver
				.getId("display_pwd_check"));
		// Starts unchecked, so the first toggle the user makes is a change to checked.
		displayPwdCheck.setChecked(false);

		protocolCheck = (CheckBox) rootView.findViewById(StringResolver
				.getId("protocol_check"));
		protocolText = (TextView) rootView.findViewById(StringResolver
				.getId("protocol_tv"));
		protocolLayout = rootView.findViewById((StringResolver
				.getId("protocol_check_ly")));
		// The agreement row appears only when the stored protocolswitch value is exactly "true"; a
		// missing key falls back to "false" and hides the row. The xieyi value, or the built-in
		// default when that key is absent, becomes the link target and is also given to the click
		// listener.
		if (("true").equals(page.controller.prefs.getString("protocolswitch",
				"false"))) {
			String protocolUrl = page.controller.prefs.getString(
					"xieyi", "http://www.payservice.example/");
			protocolLayout.setVisibility(View.VISIBLE);
			protocolText.setText(Html.fromHtml("<a href=\"" + protocolUrl
					+ "\">同意服务协议</a>"));
			protocolText
					.setOnClickListener(new AccountRegisterProtocolLinkListener(this,
							protocolUrl));
		} else {
			protocolLayout.setVisibility(View.GONE);
		}

		EditText pay_account = (EditText) rootView.findViewById(StringResolver
				.getId("pay_account"));
		EditText pay_pwd = (EditText) rootView.findViewById(StringResolver
				.getId("pay_pwd"));
		final EditText pay_confirm_pwd = (EditText) rootView
				.findViewById(StringResolver.getId("pay_confirm_pwd"));

		StringResolver.init(page.controller.activity);
		pay_account.setHint(StringResolver.getString("pay_please_input_account",
				StringResolver.getString("pay_account_user")));

		// One listener drives both password fields, so they switch visibility together.
		displayPwdCheck
				.setOnCheckedChangeListener(new AccountRegisterPasswordToggleListener(
						this, pay_pwd, pay_confirm_pwd));

		Button submit = (Button) rootView.findViewById(StringResolver
				.getId("submit"));
		// The listener holds the three fields themselves and reads their text only when the button
		// is pressed, not at build time.
		submit.setOnClickListener(new RegisterSubmitListener(this, pay_account, pay_pwd,
				pay_confirm_pwd));
	}

}
