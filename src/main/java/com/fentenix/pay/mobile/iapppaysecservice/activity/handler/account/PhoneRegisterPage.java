/*
 * Builds the phone-number registration page into a given container and holds the state it shares
 * with the SMS and network helpers in this package. buildView inflates the panel and wires the
 * submit button, the password display toggle and the optional protocol link. It must run before
 * rootView or prefs are read. The messageHandler, password, prefs and smsSender fields are filled
 * here or by the helpers, and read back by SmsRegisterSender, ResendSmsAction and
 * RegisterResponseHandler.
 */
package com.fentenix.pay.mobile.iapppaysecservice.activity.handler.account;

import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.fentenix.pay.mobile.iapppaysecservice.activity.ActionCallback;
import com.fentenix.pay.mobile.iapppaysecservice.activity.handler.RequestHandler;
import com.fentenix.pay.mobile.iapppaysecservice.activity.payment.PayActivity;
import com.fentenix.pay.mobile.iapppaysecservice.res2jar.panel.PhoneRegisterPanel;
import com.fentenix.pay.mobile.iapppaysecservice.res2jar.StringResolver;
import com.fentenix.pay.mobile.iapppaysecservice.utils.PrefStore;

public final class PhoneRegisterPage {

    // number of registration result polls answered with code 113
    static int retryCount = 0;
    public View rootView;
    PayActivity activity;
    private ViewGroup container;
    /**
     * Opened on the pay_tmpkeyfile store in buildView; ResendSmsAction reads user_id from it, with
     * "0" when the key is missing.
     */
    PrefStore prefs;
    EditText passwordField;
    private CheckBox showPwdCheck;
    private View protocolLayout;
    CheckBox protocolCheck;
    private TextView protocolText;
    /**
     * Read by SmsRegisterSender, which DES-encrypts it into the register request once the SMS is
     * confirmed sent.
     */
    String password;
    /**
     * One handler per page; every request for this page, whether the first send, a 113 poll or a
     * resend, goes through its message 1.
     */
    RequestHandler messageHandler = new RegisterMessageHandler(this);
    /**
     * Replaced by a new sender on each resend in ResendSmsAction.
     */
    SmsSendHelper smsSender;
    /**
     * When set, a successful registration goes here instead of returning to the main screen;
     * AccountRegisterTab sets it before calling buildView.
     */
    public ActionCallback finishCallback;

    public PhoneRegisterPage(PayActivity activity, ViewGroup container) {
        this.activity = activity;
        this.container = container;
    }

    protected final void buildView() {
        rootView = PhoneRegisterPanel.create(activity.controller.activity);
        // The panel is attached at once, so the container holds it before any of the fields below
        // are wired.
        container.addView(rootView);
        prefs = new PrefStore(activity.controller.activity,
                "pay_tmpkeyfile");

        passwordField = (EditText) rootView.findViewById(StringResolver
                .getId("pay_pwd"));

        Button submitButton = (Button) rootView.findViewById(StringResolver.getId("submit"));
        submitButton.setOnClickListener(new PhoneRegisterSubmitListener(this));

        protocolCheck = (CheckBox) rootView.findViewById(StringResolver
                .getId("protocol_check"));

        showPwdCheck = (CheckBox) rootView.findViewById(StringResolver
                .getId("display_pwd_check"));
        // The page always starts with the password hidden, matching the password input type set
        // next.
        showPwdCheck.setChecked(false);

        // Text class combined with the password variation makes the field mask what is typed.
        int passwordType = EditorInfo.TYPE_CLASS_TEXT | EditorInfo.TYPE_TEXT_VARIATION_PASSWORD;
        passwordField.setInputType(passwordType);
        AccountFormHandler.setupInput(passwordField, passwordField.getInputType());

        showPwdCheck
                .setOnCheckedChangeListener(new PhoneRegisterPasswordToggleListener(this));
        protocolText =
                (TextView) rootView.findViewById(StringResolver.getId("protocol_tv"));
        protocolLayout =
                rootView.findViewById(StringResolver.getId("protocol_check_ly"));
        // The protocol row appears only when the controller store holds exactly "true" under
        // protocolswitch; a missing key falls back to "false" and hides it.
        if ("true".equals(activity.controller.prefs.getString("protocolswitch", "false"))) {
            String link = activity.controller.prefs.getString("xieyi", "http://www.paysdk.example/");
            protocolLayout.setVisibility(View.VISIBLE);
            protocolText.setText(Html.fromHtml("<a href=\"" + link + "\">同意服务协议</a>"));
            protocolText.setOnClickListener(new ProtocolLinkListener(this, link));
        } else {
            protocolLayout.setVisibility(View.GONE);
        }
    }

}
