/*
 * Drives the account login form. bindViews wires the account and password fields, a show-password
 * checkbox, a forgot-password link and the submit and register buttons to listener objects that
 * are each given this handler. validateInput checks one field's trimmed text and reports the first
 * rule it breaks as a toast. activateAccount builds a type-6 activation request, encrypts the
 * password with the controller's randomKey, and has SecRequestManager send it with a
 * LoginResponseCallback that shows a progress message while waiting. setupInput is the shared way
 * to cap a password field at 16 characters and give it the key listener.
 */
package com.fentenix.pay.mobile.iapppaysecservice.activity.handler.account;

import android.app.Activity;
import android.text.Html;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.fentenix.pay.mobile.iapppaysecservice.activity.ActionCallback;
import com.fentenix.pay.mobile.iapppaysecservice.activity.handler.BaseHandler;
import com.fentenix.pay.mobile.iapppaysecservice.activity.payment.PayActivity;
import com.fentenix.pay.mobile.iapppaysecservice.res2jar.panel.LoginPanel;
import com.fentenix.pay.mobile.iapppaysecservice.res2jar.StringResolver;
import com.fentenix.pay.mobile.iapppaysecservice.service.SecRequestManager;
import com.fentenix.pay.mobile.iapppaysecservice.utils.DesProxy;
import com.fentenix.pay.mobile.protocol.body.AccountBody;
import com.fentenix.pay.mobile.protocol.request.ActiveRequest;

public final class AccountFormHandler extends BaseHandler {
    public ActionCallback callback;
    /**
     * Package-private, so other classes in this package can read both fields; they stay null until
     * bindViews fills them.
     */
    EditText passwordEdit;
    EditText accountEdit;

    public AccountFormHandler(final PayActivity activity) {
        // The panel is built from the controller's activity rather than from the PayActivity
        // passed in, and the title comes from the string resources.
        super(activity, StringResolver.getString("pay_account_50"), LoginPanel.create(activity.controller.activity));
    }

    /**
     * setFilters replaces any filters the field already had with a single 16-character
     * LengthFilter, then a PasswordKeyListener built from the given input type is installed.
     */
    public static void setupInput(final EditText editText, final int inputType) {
        final InputFilter[] inputFilters = { new InputFilter.LengthFilter(16) };
        editText.setFilters(inputFilters);
        editText.setKeyListener(new PasswordKeyListener(inputType));
    }

    // Sends the activation request with the account and the encrypted password
    static void activateAccount(final AccountFormHandler handler, final String account, final String password) {
        final ActiveRequest request = new ActiveRequest();
        request.setType(6);
        final AccountBody body = new AccountBody();
        body.setAccount(account);
        // Only the password is encrypted, with the controller's randomKey; the account goes in as
        // typed.
        body.setPassword(DesProxy.encrypt(password, handler.host.controller.randomKey));
        request.setBody(body);
        // StringResolver is initialised with the activity before each getString, the pattern used
        // throughout this class.
        StringResolver.init(handler.host.controller.activity);
        final String progressMessage = StringResolver.getString("pay_active_activing");
        SecRequestManager.getInstance().send(handler.host.controller, request,
                new LoginResponseCallback(handler, handler.host.controller.activity, progressMessage));
    }

    /**
     * Trims the text first, so leading and trailing spaces neither count toward the length nor let
     * a blank field pass. The rules run in order and the first failure wins: empty, then under 6,
     * then over 16 characters. isAccount only chooses between the account and the password
     * message. Example: "  abc12 " trims to "abc12", which has 5 characters, so the too-short
     * toast shows and false is returned; "abcdef" (6 characters) and any 16-character string pass.
     */
    public static boolean validateInput(final Activity activity, final EditText editText, final boolean isAccount) {
        final String input = editText.getText().toString().trim();
        boolean ret;
        if (TextUtils.isEmpty(input)) {
            String msg;
            if (isAccount) {
                StringResolver.init(activity);
                msg = StringResolver.getString("pay_account_null_50");
            }
            else {
                StringResolver.init(activity);
                msg = StringResolver.getString("pay_pwd_null_50");
            }
            Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
            ret = false;
        }
        else if (input.length() < 6) {
            String msg;
            if (isAccount) {
                StringResolver.init(activity);
                msg = StringResolver.getString("pay_account_length_less_6_50");
            }
            else {
                StringResolver.init(activity);
                msg = StringResolver.getString("pay_pwd_length_less_6_50");
            }
            Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
            ret = false;
        }
        else if (input.length() > 16) {
            String msg;
            if (isAccount) {
                StringResolver.init(activity);
                msg = StringResolver.getString("pay_account_length_more_32_50");
            }
            else {
                StringResolver.init(activity);
                msg = StringResolver.getString("pay_pwd_length_more_32_50");
            }
            Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
            ret = false;
        }
        else {
            ret = true;
        }
        return ret;
    }

    @Override
    public final void onClose() {
    }

    @Override
    protected final void bindViews(final View v) {
        this.accountEdit = (EditText) v.findViewById(StringResolver.getId("pay_account"));
        this.passwordEdit = (EditText) v.findViewById(StringResolver.getId("pay_pwd"));
        final CheckBox toggle = (CheckBox) v.findViewById(StringResolver.getId("display_pwd_check"));
        // Starts unchecked to match the password input type set next, so the text begins hidden.
        toggle.setChecked(false);
        this.passwordEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        // Called after setInputType so the key listener is built with the password input type that
        // was just applied.
        setupInput(this.passwordEdit, this.passwordEdit.getInputType());
        toggle.setOnCheckedChangeListener(new PasswordToggleListener(this));
        final TextView forgetView=(TextView) v.findViewById(StringResolver.getId("forget"));
        // Wrapping the text in an anchor makes it display as a link; the click itself is handled
        // by the listener set below, not by the empty href.
        forgetView.setText(Html.fromHtml("<a href=\"\"> "+StringResolver.getString("pay_forget_password_50")+"</a>"));
        forgetView.setOnClickListener(new ForgetPasswordClickListener(this));
        final Button btnOK = (Button) v.findViewById(StringResolver.getId("submit"));
        final Button btnRegister = (Button) v.findViewById(StringResolver.getId("regUser"));
        btnOK.setOnClickListener(new LoginClickListener(this));
        btnRegister.setOnClickListener(new NavigateClickListener(this));

        pageState.state = 2201;
    }
}
