/*
 * Drives whole pays through the PayTestSupport harness and checks the result code the game
 * receives: a balance pay that completes or is declined, a result query that times out and is then
 * retried or cancelled, an SMS pay whose time runs out, and a result whose sign does not verify.
 * Each test gets a fresh harness in start and stops it in stop. Server-side outcomes, such as a
 * balance or a paid order, are set on pay.server before the step whose query must see them.
 */
package com.fentenix.pay.mobile.iapppaysecservice.activity;

import static org.junit.Assert.assertEquals;

import android.content.DialogInterface;

import com.alsatro.fentenix.PayTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** The balance pay and the result polling, each to the code the game gets. */
@RunWith(RobolectricTestRunner.class)
public class PayResultTest {
	private PayTestSupport pay;

	@Before
	public void start() throws Exception {
		pay = new PayTestSupport();
	}

	@After
	public void stop() {
		pay.stop();
	}

	/**
	 * Offers methods 7 and 1, marks the user as logged in and opens the balance button from the
	 * extra methods; a price of 100 shows as 10 on that button, since the label divides the price
	 * by ten.
	 */
	private void balancePay() {
		pay.server.offerPayMethods(7, 1);
		pay.pay(1, 100);
		pay.controller().hasAccount = true;
		pay.tap("更多\n支付");
		pay.tap("余额支付：10应用豆");
	}

	@Test
	public void balancePayWithEnoughEndsWithTheServersSign() {
		// A first pay that is left at once gives selectedPayItem a user id, so setBalance has an
		// account to credit before the second pay reads it.
		pay.pay(1, 100).leave();
		assertEquals("canceled", pay.result());
		// the stand-in's balance, as the next pay's pre-read reads it
		pay.server.setBalance(pay.controller().selectedPayItem.getUserId(), 300);
		ShadowLog.clear();
		balancePay();
		// A balance of 300 covers the price of 100, so confirming leads straight to the success
		// dialog with no balance-short step.
		pay.press("确认支付", DialogInterface.BUTTON_POSITIVE);
		pay.press("支付成功", DialogInterface.BUTTON_POSITIVE);
		assertEquals("payok_legalsign", pay.result());
	}

	@Test
	public void balanceShortNotToppedUpCancels() {
		balancePay();
		// Negative on the balance-short dialog declines the top-up; back and leave then end the
		// pay as canceled.
		pay.press("余额不足", DialogInterface.BUTTON_NEGATIVE);
		pay.back();
		pay.leave();
		assertEquals("canceled", pay.result());
	}

	/**
	 * The charge plug-in order is never marked paid here, so the result queries run out and the
	 * timeout dialog must appear.
	 */
	private void pollOut() {
		pay.server.offerPayMethods(12);
		pay.pay(1, 100).tap("充值插件支付");
		pay.dialog("支付结果查询超时");
	}

	@Test
	public void retriesOutThenRetryFindsItPaid() {
		pollOut();
		// Marking the last order paid between the timeout and the retry is what lets the retried
		// query find it.
		pay.server.setPaid(pay.server.getLastTransId());
		pay.press("支付结果查询超时", DialogInterface.BUTTON_POSITIVE);
		pay.press("支付成功", DialogInterface.BUTTON_POSITIVE);
		assertEquals("payok_legalsign", pay.result());
	}

	@Test
	public void retriesOutThenCancelEndsInError() {
		pollOut();
		pay.press("支付结果查询超时", DialogInterface.BUTTON_NEGATIVE);
		assertEquals("payerror", pay.result());
	}

	@Test
	public void smsPayTimeOutShowsTheFailure() throws Exception {
		pay.server.offerPayMethods(5);
		pay.pay(1, 100).tap("电信话费支付");
		pay.press("温馨提示", DialogInterface.BUTTON_POSITIVE);
		pay.smsStatus(android.app.Activity.RESULT_OK);
		pay.dialog("支付结果查询超时");
		pay.controller().startDate = new java.util.Date(0); // a minute and more since the SMS
		// With startDate at the epoch, the timeout dialog comes back after the first retry, and
		// the second retry gives way to the failure dialog.
		pay.press("支付结果查询超时", DialogInterface.BUTTON_POSITIVE);
		pay.press("支付结果查询超时", DialogInterface.BUTTON_POSITIVE);
		pay.press("支付失败", DialogInterface.BUTTON_POSITIVE);
		assertEquals("payerror", pay.result());
	}

	@Test
	public void aSignTheAppKeyDoesNotMatchIsIllegal() {
		pollOut();
		// exitAllowed and a hand-set resultSign make back end the pay with that result, and the
		// sign fails the check, so the code is the illegal-sign one.
		pay.controller().exitAllowed = true;
		pay.controller().resultSign = "exorderno=x&transid=1&result=0&sign=0123";
		pay.back();
		assertEquals("payok_illegalsign", pay.result());
	}
}
