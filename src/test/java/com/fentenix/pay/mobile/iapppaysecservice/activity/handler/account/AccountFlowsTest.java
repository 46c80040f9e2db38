/*
 * Walks the account pages of the cashier, registering by name or by SMS, logging in, changing or
 * resetting a password and switching account, and checks the account name, hasAccount, the page
 * texts or the SMS sent. The pages keep hidden views that carry the same texts, so this class has
 * its own tap and type. Both search the current page for a visible view through shown and find,
 * and tap also waits until no progress dialog is up. Each test starts inside a pay of price 100.
 */
package com.fentenix.pay.mobile.iapppaysecservice.activity.handler.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;
import android.telephony.SmsManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.alsatro.fentenix.PayTestSupport;
import com.fentenix.pay.mobile.iapppaysecservice.res2jar.StringResolver;

import java.util.function.Predicate;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** The account flows from a tap on the cashier to the stand-in and back, and their error paths. */
@RunWith(RobolectricTestRunner.class)
public class AccountFlowsTest {
	/**
	 * Prefix that the cashier shows for the current account; waiting for it means a flow has come
	 * back to the cashier.
	 */
	private static final String CASHIER = "当前账号：";
	private PayTestSupport pay;

	@Before
	public void start() throws Exception {
		pay = new PayTestSupport().pay(1, 100);
	}

	@After
	public void stop() {
		pay.stop();
	}

	/** Fills the shown fields: id name, text, id name, text… */
	private void type(String... idsAndTexts) {
		// Arguments come in name–text pairs, so an odd count throws
		// ArrayIndexOutOfBoundsException, and a field that is not shown makes shown return null so
		// setText throws.
		for (int i = 0; i < idsAndTexts.length; i += 2) {
			int id = StringResolver.getId(idsAndTexts[i]);
			((EditText) shown(v -> v instanceof EditText && v.getId() == id)).setText(idsAndTexts[i + 1]);
		}
	}

	/**
	 * Clicks the shown clickable view (or touches the tab) with this text; the pages keep hidden ones too.
	 * Like a user, it waits while a progress dialog covers the page (a request whose reply may rebuild it).
	 */
	private void tap(String text, boolean touch) {
		// Tabs are matched without the clickable test because they answer a touch; any other match
		// must be clickable, so a plain label with the same text is passed over.
		Predicate<View> p = v -> v instanceof TextView && text.equals(((TextView) v).getText().toString())
				&& (touch || v.isClickable());
		// The view is looked up again after the wait, because a reply can rebuild the container
		// and replace the view found earlier.
		pay.waitFor(text, () -> shown(p) != null && !pay.busy());
		if (touch) {
			// Only an ACTION_DOWN at (0, 0) is sent, and the tests show that this is enough for a
			// tab to switch.
			shown(p).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
		} else {
			shown(p).performClick();
		}
		pay.idle();
	}

	private View shown(Predicate<View> p) {
		// Only the current page's container is searched, so dialogs and toasts are never matched
		// here.
		return find(pay.controller().navState.container, p);
	}

	private static View find(View v, Predicate<View> p) {
		// A hidden view ends the search of its whole subtree whether it matches or not, so a
		// clickable text inside a GONE layout is never returned; a visible match is returned as
		// is.
		if (v.getVisibility() != View.VISIBLE || p.test(v)) {
			return v.getVisibility() == View.VISIBLE ? v : null;
		}
		// Children are searched depth-first in child order, so the first visible match in layout
		// order wins; a view that is not a group has no children and falls through to null.
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			View found = find(((ViewGroup) v).getChildAt(i), p);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	private void waitForText(String text) {
		// A text counts as shown when it is on the page or is the latest toast, so one wait covers
		// both kinds of message.
		pay.waitFor(text, () -> pay.texts().contains(text) || text.equals(ShadowToast.getTextOfLatestToast()));
	}

	/** Login page (cashier "登录") or, given a tab, the account panel (cashier account name). */
	private void login(String link, String tab, String account, String password) {
		// The link is the account name when the cashier shows an account panel, and 登录 otherwise;
		// a tab is touched only on the panel.
		tap(link, false);
		if (tab != null) {
			tap(tab, true);
		}
		type("pay_account", account, "pay_pwd", password);
		tap("登录", false);
	}

	private void registerByName(String account, String password) {
		tap("登录", false);
		tap("注册新账号", false);
		tap("用户名注册", true);
		type("pay_account", account, "pay_pwd", password);
		tap("注册", false);
		waitForText(CASHIER);
	}

	/** Register or reset by SMS: the password page's submit sends the SMS; Android reports it sent. */
	private void sendSms(String button, boolean received) throws Exception {
		// With received false the server never sees the SMS, so the sent status alone cannot
		// finish the flow; the caller then sees the not-delivered dialog.
		type("pay_pwd", "secret9");
		tap(button, false);
		if (received) {
			// The server is given the exact text the device sent, and it gets it before the sent
			// status is reported.
			pay.server.receiveSms(pay.sms().getText());
		}
		pay.smsStatus(Activity.RESULT_OK);
	}

	@Test
	public void registerLoginModifyPasswordAndLoginWithTheNewOne() {
		registerByName("player1", "secret1");
		assertEquals("player1", pay.controller().accountName);
		login("登录", null, "player1", "wrong11");
		pay.press("wrong account or password", DialogInterface.BUTTON_POSITIVE);
		// After the wrong-password dialog the login page is shown again, with its fields empty.
		assertTrue(pay.texts(), pay.texts().startsWith("[账号登录][][][显示密码]"));
		login("登录", null, "player1", "secret1");
		waitForText(CASHIER);
		pay.leave();
		assertEquals("canceled", pay.result());
		// the next pay shows the account: its panel logs in, modifies the password, switches account
		ShadowLog.clear();
		pay.pay(1, 100);
		// The second pay opens on the panel named player1, and its 登录 tab logs in there.
		login("player1", "登录", "player1", "secret1");
		waitForText(CASHIER);
		tap("player1", false);
		type("pay_old_pwd", "secret1", "pay_new_pwd", "secret2", "pay_confirm_pwd", "secret2");
		tap("确定", false);
		waitForText("密码修改成功");
		// After the change, the old password fails on switching account and only secret2 logs in.
		login("player1", "切换账号", "player1", "secret1");
		pay.press("wrong account or password", DialogInterface.BUTTON_POSITIVE);
		type("pay_pwd", "secret2");
		tap("登录", false);
		waitForText(CASHIER);
		assertTrue(pay.controller().hasAccount);
	}

	@Test
	public void setAccountInfoFromThePanelRegistersANewNameThatLogsIn() {
		registerByName("player3", "secret1");
		pay.leave();
		ShadowLog.clear();
		// the next pay: not logged in, so the panel's first tab sets account info
		pay.pay(1, 100);
		tap("player3", false);
		// The short password is refused with the toast checked next; submitting again with secret4
		// in both fields registers player4.
		type("pay_account", "player4", "pay_pwd", "short", "pay_confirm_pwd", "short");
		tap("确定", false);
		assertEquals(StringResolver.getString("pay_active_pwd_longer"), ShadowToast.getTextOfLatestToast());
		type("pay_pwd", "secret4", "pay_confirm_pwd", "secret4");
		tap("确定", false);
		waitForText(CASHIER);
		assertEquals("player4", pay.controller().accountName);
		login("player4", "切换账号", "player4", "secret4");
		waitForText(CASHIER);
		assertTrue(pay.controller().hasAccount);
		pay.leave();
		assertEquals("canceled", pay.result());
	}

	@Test
	public void registerBySmsAnswered113UntilTheResentSmsArrives() throws Exception {
		tap("登录", false);
		tap("注册新账号", false);
		sendSms("注册", false);
		// Positive on the not-delivered dialog sends the SMS again, and this time the server
		// receives it before the sent status.
		pay.press("短信暂未送达", DialogInterface.BUTTON_POSITIVE);
		pay.server.receiveSms(pay.sms().getText());
		pay.smsStatus(Activity.RESULT_OK);
		waitForText(CASHIER);
		assertTrue(pay.controller().accountName.startsWith("138"));
		// the phone registered already: user exists
		tap("登录", false);
		tap("注册新账号", false);
		// A second registration from the same phone is received by the server and refused as
		// already registered.
		sendSms("注册", true);
		waitForText("该手机号已注册");
	}

	/** The reset SMS names the second account on the device, and the device's first user; a user id is no account name. */
	@Test
	public void forgetPasswordOfASecondAccountResetsBySmsAndOnlyTheNewPasswordLogsIn() throws Exception {
		registerByName("player2", "secret1");
		String firstUserId = pay.controller().selectedPayItem.getUserId();
		registerByName("player5", "secret1");
		tap("登录", false);
		tap("忘记密码？", false);
		sendSms("确定", true);
		assertEquals("FT#RESETPWD#player5#" + firstUserId, pay.sms().getText());
		waitForText(CASHIER);
		// The old password fails, the first user id used as an account name fails too, and only
		// player5 with secret9, set by sendSms, logs in.
		login("登录", null, "player5", "secret1");
		pay.press("wrong account or password", DialogInterface.BUTTON_POSITIVE);
		type("pay_account", firstUserId, "pay_pwd", "secret1");
		tap("登录", false);
		pay.press("wrong account or password", DialogInterface.BUTTON_POSITIVE);
		type("pay_account", "player5", "pay_pwd", "secret9");
		tap("登录", false);
		waitForText(CASHIER);
		assertTrue(pay.controller().hasAccount);
	}

	@Test
	public void anEmptyFieldOrAnSmsNotSentStaysOnThePage() throws Exception {
		tap("登录", false);
		// The first tap opens the login page and the second submits it with empty fields, which
		// gives the toast.
		tap("登录", false);
		assertEquals("请输入账号", ShadowToast.getTextOfLatestToast());
		tap("注册新账号", false);
		type("pay_pwd", "secret9");
		tap("注册", false);
		// A failed send status shows the send-failure dialog and keeps the register page.
		pay.smsStatus(SmsManager.RESULT_ERROR_GENERIC_FAILURE);
		pay.press("短信发送失败", DialogInterface.BUTTON_POSITIVE);
		assertTrue(pay.texts(), pay.texts().contains("手机号注册"));
	}
}
