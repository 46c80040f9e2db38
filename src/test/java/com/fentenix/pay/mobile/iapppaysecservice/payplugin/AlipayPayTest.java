/*
 * Pays through the Alipay app with method 1 as the only offer. Each test installs the app package
 * or not and sets the static PayService.paid to choose the app's answer, then checks the code the
 * game gets. paid is reset in start because it is static.
 */
package com.fentenix.pay.mobile.iapppaysecservice.payplugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;

import com.alipay.android.app.PayService;
import com.alsatro.fentenix.PayTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Alipay (1): from the cashier's button through the Alipay app to the game's Lua callback. */
@RunWith(RobolectricTestRunner.class)
public class AlipayPayTest {
	private PayTestSupport pay;

	@Before
	public void start() throws Exception {
		PayService.paid = false;
		pay = new PayTestSupport();
		pay.server.offerPayMethods(1);
	}

	@After
	public void stop() {
		pay.stop();
	}


	@Test
	public void notPaidInTheAppEndsInError() {
		PayTestSupport.install("com.alipay.android.app");
		pay.pay(1, 100).tap("支付宝支付");
		// An unpaid answer from the app ends at once in payerror, with no dialog to press.
		assertEquals("payerror", pay.result());
	}

	@Test
	public void paidEndsWithTheServersSign() {
		PayTestSupport.install("com.alipay.android.app");
		PayService.paid = true;
		pay.pay(1, 100);
		// The order is marked paid before the tap, so the result query after the app returns finds
		// it.
		pay.server.setPaid(pay.server.getLastTransId());
		pay.tap("支付宝支付");
		pay.press("支付成功", DialogInterface.BUTTON_POSITIVE);
		assertEquals("payok_legalsign", pay.result());
		// The order string the app received carries the price of 100 fen as 1.00.
		assertTrue(PayService.lastOrder, PayService.lastOrder.contains("total_fee=\"1.00\""));
	}

	@Test
	public void withoutTheAppTheUserIsToldAndMayLeave() {
		// No package is installed, so the tap shows the not-installed dialog instead of opening
		// the app.
		pay.pay(1, 100).tap("支付宝支付");
		pay.press("未安装支付宝", DialogInterface.BUTTON_POSITIVE);
		pay.leave();
		assertEquals("canceled", pay.result());
	}
}
