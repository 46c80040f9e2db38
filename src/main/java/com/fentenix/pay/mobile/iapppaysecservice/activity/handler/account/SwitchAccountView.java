/*
 * Builds the switch-account form inside a container supplied by the caller, then attaches
 * listeners that toggle password visibility and submit the form. buildView follows the same steps
 * as the registration view: it inflates and adds the panel, sets margins for the non-dialog
 * layout, sets the label and hint, then wires SwitchPasswordToggleListener and
 * SwitchSubmitListener, which read back through page. Unlike registration, the form has a single
 * password field and no agreement checkbox, and it may show a tip depending on the controller's
 * account state. rootView is null until buildView runs, and tipsText may remain null even
 * afterwards.
 */
package com.fentenix.pay.mobile.iapppaysecservice.activity.handler.account;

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
import com.fentenix.pay.mobile.iapppaysecservice.res2jar.panel.SwitchAccountPanel;
import com.fentenix.pay.mobile.iapppaysecservice.utils.DebugFlags;
import com.fentenix.pay.mobile.iapppaysecservice.utils.DensityUtils;

public final class SwitchAccountView {

	/**
	 * Package-private so the toggle and submit listeners can reach page.controller.
	 */
	PayActivity page;

	public ViewGroup container;
	public View rootView;
	public TextView tipsText;
	private CheckBox displayPwdCheck;
	public ActionCallback callback;

	public SwitchAccountView(PayActivity page, ViewGroup container) {
		this.page = page;
		this.container = container;
	}

	public final void buildView() {
		rootView = SwitchAccountPanel.create(page.controller.activity);
		container.addView(rootView);

		// Uses the same margins as the registration form: 15dp on both sides of both rows, plus
		// 20dp above and 5dp below the account row. This step is skipped for the dialog layout.
		if (!DebugFlags.useDialogLayout) {
			LinearLayout switch_account = (LinearLayout) rootView
					.findViewById(StringResolver.getId("switch_account"));
			LinearLayout.LayoutParams accountParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.FILL_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			int padding_bottom = DensityUtils.dpToPx(5.0F, page.controller.activity);
			int padding_size = DensityUtils.dpToPx(15.0F, page.controller.activity);
			int padding_top = DensityUtils.dpToPx(20.0F, page.controller.activity);
			accountParams.setMargins(padding_size, padding_top, padding_size,
					padding_bottom);
			switch_account.setLayoutParams(accountParams);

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
		pay_account_text.setText(StringResolver.getString("pay_aibeibi",
				StringResolver.getString("pay_account_user")));

		// The tip is set only when accountCount is positive and hasAccount is false. Otherwise the
		// tips view keeps its panel text and tipsText stays unassigned.
		if (page.controller.accountCount > 0 && !page.controller.hasAccount) {
			tipsText = (TextView) rootView.findViewById(StringResolver.getId("tips"));
			tipsText.setText(StringResolver.getString("pay_switch_msg"));
		}

		displayPwdCheck = (CheckBox) rootView.findViewById(StringResolver.getId("display_pwd_check"));
		// Starts unchecked, so the field opens in whatever state the panel gives it until the user
		// toggles.
		displayPwdCheck.setChecked(false);

		final EditText pay_account = (EditText) rootView.findViewById(StringResolver.getId("pay_account"));

		StringResolver.init(page.controller.activity);
		pay_account.setHint(StringResolver.getString("pay_please_input_account", StringResolver.getString("pay_account_user")));

		final EditText pay_pwd = (EditText) rootView.findViewById(StringResolver.getId("pay_pwd"));

		Button submit = (Button) rootView.findViewById(StringResolver.getId("submit"));
		// Both listeners hold the fields themselves and read them only on a toggle or a press.
		displayPwdCheck.setOnCheckedChangeListener(new SwitchPasswordToggleListener(this, pay_pwd));
		submit.setOnClickListener(new SwitchSubmitListener(this, pay_account, pay_pwd));
	}

}
