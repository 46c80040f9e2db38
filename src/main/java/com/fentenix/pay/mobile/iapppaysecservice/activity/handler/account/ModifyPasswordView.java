/*
 * Builds the change-password card: it inflates the layout, adds it to the given container, and
 * wires the show-password checkbox and submit button to listeners that share the same three input
 * fields. When DebugFlags.useDialogLayout is off, the form and checkbox get explicit margins,
 * converted from dp to pixels, for the non-dialog layout. All of the work happens in the
 * constructor, so creating an instance is enough to show and activate the form.
 */
package com.fentenix.pay.mobile.iapppaysecservice.activity.handler.account;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.fentenix.pay.mobile.iapppaysecservice.activity.payment.PayActivity;
import com.fentenix.pay.mobile.iapppaysecservice.res2jar.layout.ModifyPasswordLayout;
import com.fentenix.pay.mobile.iapppaysecservice.utils.DebugFlags;
import com.fentenix.pay.mobile.iapppaysecservice.utils.DensityUtils;
import com.fentenix.pay.mobile.iapppaysecservice.res2jar.StringResolver;

public final class ModifyPasswordView {
	/**
	 * Both listeners read this through their owner reference to reach the controller's Activity,
	 * its random key and backToMain.
	 */
	PayActivity activity;

	public View view;
	private CheckBox showPwdCheck;
	
	public ModifyPasswordView(PayActivity activity, ViewGroup cardContainer) {
		this.activity = activity;
		view = inflate(this.activity.controller.activity);
		cardContainer.addView(view);
		
		if (!DebugFlags.useDialogLayout) 
		{  
			LinearLayout modifypwd = (LinearLayout) view.findViewById(StringResolver.getId("modifypwd"));
			LinearLayout.LayoutParams relLayoutParam = new LinearLayout.LayoutParams(
	                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT); 
			// Form margins are 15dp left and right, 20dp top and 5dp bottom, each converted to
			// pixels for the current screen density.
			int bottom = DensityUtils.dpToPx(5, this.activity.controller.activity);
			int left = DensityUtils.dpToPx(15, this.activity.controller.activity);
			int top = DensityUtils.dpToPx(20, this.activity.controller.activity);
			relLayoutParam.setMargins(left, top, left, bottom);
			modifypwd.setLayoutParams(relLayoutParam);
		}	
		
		showPwdCheck = (CheckBox) view.findViewById(StringResolver.getId("display_pwd_check"));
		if (!DebugFlags.useDialogLayout){
			LinearLayout.LayoutParams checkLayoutParam = new LinearLayout.LayoutParams(
	                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			int left = DensityUtils.dpToPx(15, this.activity.controller.activity);
			// Horizontal margins only, using the same 15dp as the form so the checkbox lines up
			// with the inputs.
			checkLayoutParam.setMargins(left , 0, left, 0);
			showPwdCheck.setLayoutParams(checkLayoutParam);
		}
		
		// Unchecked means the fields start masked. It is set before the listener is attached, so
		// this call does not trigger PwdCheckChangeListener.
		showPwdCheck.setChecked(false);

		final EditText oldPwdInput = (EditText) view.findViewById(StringResolver.getId("pay_old_pwd"));
		final EditText newPwdInput = (EditText) view.findViewById(StringResolver.getId("pay_new_pwd"));
		final EditText confirmPwdInput = (EditText) view.findViewById(StringResolver.getId("pay_confirm_pwd"));
		Button submitBtn = (Button) view.findViewById(StringResolver.getId("submit"));
		
		// Both listeners get the same field instances, so toggling visibility and submitting act
		// on exactly the fields shown.
		showPwdCheck.setOnCheckedChangeListener(
				new PwdCheckChangeListener(
						this,
						oldPwdInput,
						newPwdInput,
						confirmPwdInput));
		
		submitBtn.setOnClickListener(
				new ModifyPasswordClickListener(
						this,
						oldPwdInput,
						newPwdInput,
						confirmPwdInput));
	}

	private View inflate(Activity mainActivity) {
		return ModifyPasswordLayout.create(mainActivity);
	}
}
