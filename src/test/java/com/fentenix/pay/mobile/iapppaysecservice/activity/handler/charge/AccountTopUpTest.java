/*
 * Brings a logged-in user to the top-up page through a balance pay whose balance is short, tops up
 * by SMS or through the Alipay app, and checks that the balance pay ends with a legal sign, or
 * that an unpaid top-up leaves the page open. openTopUp offers method 7 together with the chosen
 * top-up method, sets hasAccount and presses positive on the balance-short dialog. PayService.paid
 * is static, so it is reset before each test.
 */
package com.fentenix.pay.mobile.iapppaysecservice.activity.handler.charge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;

import com.alipay.android.app.PayService;
import com.alsatro.fentenix.PayTestSupport;
import com.fentenix.pay.mobile.iapppaysecservice.PreReading;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * The account top-up: a balance pay that is short opens the top-up page; a top-up by SMS or
 * Alipay, then the balance pay with the server's sign. The user has an account (logged in).
 */
@RunWith(RobolectricTestRunner.class)
public class AccountTopUpTest {
	private PayTestSupport pay;

	@Before
	public void start() throws Exception {
		PayService.paid = false;
		pay = new PayTestSupport();
	}

	@After
	public void stop() {
		pay.stop();
	}

	/** A balance pay of 100 fen with nothing on the balance: "top up" opens the top-up page. */
	private void openTopUp(int method) {
		openTopUp(method, 1, 100);
	}

	private void openTopUp(int method, int waresId, int price) {
		pay.server.offerPayMethods(7, method);
		pay.pay(waresId, price);
		pay.controller().hasAccount = true;
		pay.tap("更多\n支付");
		// The button label divides the price by ten: 100 gives 10 and 500 gives 50.
		pay.tap("余额支付：" + price / 10 + "应用豆");
		pay.press("余额不足", DialogInterface.BUTTON_POSITIVE);
	}

	@Test
	public void smsTopUpThenTheBalancePayEndsWithTheServersSign() throws Exception {
		openTopUp(4);
		pay.tap("联通话费充值");
		pay.dialog("温馨提示");
		// The charges are marked paid before the SMS is confirmed, so the query that follows the
		// sent status finds them.
		pay.server.setChargesPaid(pay.controller().selectedPayItem.getUserId());
		pay.press("温馨提示", DialogInterface.BUTTON_POSITIVE);
		pay.smsStatus(Activity.RESULT_OK);
		pay.press("支付成功", DialogInterface.BUTTON_POSITIVE);
		assertEquals("payok_legalsign", pay.result());
	}

	@Test
	public void alipayTopUpThenTheBalancePayEndsWithTheServersSign() {
		PayTestSupport.install("com.alipay.android.app");
		PayService.paid = true;
		openTopUp(1);
		pay.tap("支付宝充值");
		// Once the Alipay top-up is done the balance equals the price of 100, and only then is the
		// balance pay tapped.
		pay.waitFor("the topped-up balance", () -> pay.controller().accountBalance == 100);
		pay.server.setChargesPaid(pay.controller().selectedPayItem.getUserId());
		pay.tap("账户余额支付");
		pay.press("确认支付", DialogInterface.BUTTON_POSITIVE);
		pay.press("支付成功", DialogInterface.BUTTON_POSITIVE);
		assertEquals("payok_legalsign", pay.result());
	}

	/** A later pay in the same run: the pre-read succeeds on the known device, so the top-up's order is this pay's. */
	@Test
	public void aLaterPayTopsUpByAlipayThenPaysFromTheBalance() {
		pay.pay(1, 100).leave();
		assertEquals("canceled", pay.result());
		ShadowLog.clear();
		PayTestSupport.install("com.alipay.android.app");
		PayService.paid = true;
		// Ware 2 at 500, so the balance waited for below is 500.
		openTopUp(1, 2, 500);
		// The pre-read flag is static and holds the outcome of the second pay's pre-read, made
		// during openTopUp.
		assertEquals(PreReading.READ_FLAG_SUCCESS, PreReading.PreReadFlag);
		pay.tap("支付宝充值");
		pay.waitFor("the topped-up balance", () -> pay.controller().accountBalance == 500);
		pay.server.setChargesPaid(pay.controller().selectedPayItem.getUserId());
		pay.tap("账户余额支付");
		pay.press("确认支付", DialogInterface.BUTTON_POSITIVE);
		pay.press("支付成功", DialogInterface.BUTTON_POSITIVE);
		assertEquals("payok_legalsign", pay.result());
	}

	@Test
	public void aTopUpNotPaidLeavesTheTopUpPage() {
		PayTestSupport.install("com.alipay.android.app");
		openTopUp(1);
		pay.tap("支付宝充值");
		// PayService.paid is still false from start, so the top-up never completes and its page
		// stays.
		pay.idle();
		assertTrue(pay.texts(), pay.texts().contains("支付宝充值"));
		// back from the top-up page and the pay types to the cashier, then out
		pay.back();
		pay.back();
		pay.leave();
		assertEquals("canceled", pay.result());
	}
}
