/*
 * Builds the forgotten-password screen: a new-password input, the service email and phone from the
 * pay-channel configuration, a submit button and a show-password checkbox. The SMS, request and
 * callback classes in this package read and write this object's package-private fields directly:
 * the entered password, the SMS helper, the temporary key store and the message handler that sends
 * the reset request. After the reset SMS is sent, ResetPasswordRequest stores the request on the
 * handler and posts message 1. ModifyPwdCallback then either finishes the flow or loops back
 * through the same handler to retry.
 */
package com.fentenix.pay.mobile.iapppaysecservice.activity.handler.account;

import android.text.Html;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.fentenix.pay.mobile.iapppaysecservice.activity.CloseCallback;
import com.fentenix.pay.mobile.iapppaysecservice.activity.handler.BaseHandler;
import com.fentenix.pay.mobile.iapppaysecservice.activity.handler.RequestHandler;
import com.fentenix.pay.mobile.iapppaysecservice.activity.payment.PayActivity;
import com.fentenix.pay.mobile.iapppaysecservice.payplugin.PayChannels;
import com.fentenix.pay.mobile.iapppaysecservice.res2jar.layout.ForgetPasswordLayout;
import com.fentenix.pay.mobile.iapppaysecservice.ui.MyEditText;
import com.fentenix.pay.mobile.iapppaysecservice.res2jar.StringResolver;
import com.fentenix.pay.mobile.iapppaysecservice.utils.PrefStore;

public final class ForgetPasswordHandler extends BaseHandler implements CloseCallback{
	PayActivity activity;
	MyEditText pwdInput;
	private TextView emailView, phoneView;
	/**
	 * One handler per screen. Message 1 sends whatever request and task were last set on it, so
	 * both must be set before it is posted.
	 */
	RequestHandler handler =  new ForgetPasswordMessageHandler(this);
	String password;
	SmsSendHelper smsSender;
	/**
	 * Static, so it is shared by every instance. Consecutive 113 responses keep counting across
	 * screens until a success, another error code or the resend dialog resets it to 0.
	 */
	static int failCount = 0;
	/**
	 * Opened in bindViews. ResendSmsListener reads "user_id" from it, so bindViews must have run
	 * before a resend.
	 */
	PrefStore tmpKeyFile;
	
	public ForgetPasswordHandler(PayActivity activity) {
		super(activity, StringResolver.getString("pay_forget_password_title_50"), ForgetPasswordLayout.create(activity.controller.activity));
		this.activity = activity;
	}

	@Override
	protected void bindViews(View view) {
		tmpKeyFile = new PrefStore(activity.controller.activity, "pay_tmpkeyfile");
		pwdInput = (MyEditText) view.findViewById(StringResolver.getId("pay_pwd"));
		emailView = (TextView) view.findViewById(StringResolver.getId("email"));
		phoneView = (TextView) view.findViewById(StringResolver.getId("phone"));
		
		String email = PayChannels.getInstance(activity.controller.activity).getServiceEmail();
		if (!TextUtils.isEmpty(email)) {
			emailView.setText(email);
		}
		
		String tel = PayChannels.getInstance(activity.controller.activity).getServicePhone();
		// With no configured phone, the default warning text is shown and is also what
		// PhoneClickListener receives as the number.
		if (TextUtils.isEmpty(tel)) tel = StringResolver.getString("pay_phone_default_warn_50");
		// The empty-href anchor only gives the text link styling; the click itself is handled by
		// the listener set below.
		phoneView.setText(Html.fromHtml("<a href=\"\"> " + tel + "</a>"));
		phoneView.setOnClickListener(
				new PhoneClickListener(this, tel));

		((Button) view.findViewById(StringResolver.getId("submit"))).setOnClickListener(new ResetPasswordSubmitListener(this));
		CheckBox displayPwdCheck = (CheckBox) view.findViewById(StringResolver.getId("display_pwd_check"));
		// The field starts masked to match the unchecked box. setupInput is applied here and
		// reapplied by PwdVisibilityListener on every toggle.
		displayPwdCheck.setChecked(false);
		pwdInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		AccountFormHandler.setupInput(pwdInput, pwdInput.getInputType());
		displayPwdCheck.setOnCheckedChangeListener(new PwdVisibilityListener(this));
	}

	@Override
	public void onClose() {
	}
	
}
