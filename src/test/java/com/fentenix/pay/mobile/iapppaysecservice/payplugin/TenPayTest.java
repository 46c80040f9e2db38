/*
 * Pays through the TenPay service app: the static paid flag on TenpayServiceHelper chooses the
 * app's answer, and installRequests counts requests to install it. Both are reset in start because
 * they are static.
 */
package com.fentenix.pay.mobile.iapppaysecservice.payplugin;

import static org.junit.Assert.assertEquals;

import android.content.DialogInterface;

import com.alsatro.fentenix.PayTestSupport;
import com.tenpay.android.service.TenpayServiceHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** TenPay (9): the server's token, the TenPay service app, the server's result. */
@RunWith(RobolectricTestRunner.class)
public class TenPayTest {
	private PayTestSupport pay;

	@Before
	public void start() throws Exception {
		TenpayServiceHelper.paid = false;
		TenpayServiceHelper.installRequests = 0;
		pay = new PayTestSupport();
		pay.server.offerPayMethods(9);
	}

	@After
	public void stop() {
		pay.stop();
	}


	@Test
	public void paidEndsWithTheServersSign() {
		PayTestSupport.install(TenpayServiceHelper.PACKAGE);
		TenpayServiceHelper.paid = true;
		pay.pay(1, 100);
		// Paid before the tap, so the server's result query finds it when the service returns.
		pay.server.setPaid(pay.server.getLastTransId());
		pay.tap("财付通支付");
		pay.press("支付成功", DialogInterface.BUTTON_POSITIVE);
		assertEquals("payok_legalsign", pay.result());
		// lastPay holds the request the service received, and its bargainor_id is checked.
		assertEquals("1200000001", TenpayServiceHelper.lastPay.get("bargainor_id"));
	}

	@Test
	public void notPaidShowsTheAppsAnswerAndTheUserMayLeave() {
		PayTestSupport.install(TenpayServiceHelper.PACKAGE);
		pay.pay(1, 100).tap("财付通支付");
		// The app's not-paid answer is shown in a dialog, and the pay stays open.
		pay.press("not paid", DialogInterface.BUTTON_POSITIVE);
		pay.leave();
		assertEquals("canceled", pay.result());
	}

	@Test
	public void withoutTheAppItsInstallIsAskedFor() {
		pay.pay(1, 100).tap("财付通支付");
		// Without the package the tap asks for its install exactly once.
		pay.waitFor("the install", () -> TenpayServiceHelper.installRequests == 1);
		pay.leave();
		assertEquals("canceled", pay.result());
	}
}
