/*
 * Pays whose order the server takes, either from a page of their own or through the charge
 * plug-in. paid marks the order paid before the tap, so the success dialog follows; in the
 * not-paid tests the queries time out and negative ends in payerror.
 */
package com.fentenix.pay.mobile.iapppaysecservice.payplugin;

import static org.junit.Assert.assertEquals;

import android.content.DialogInterface;

import com.alsatro.fentenix.PayTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The pays made on their own page (WAP 2, price query 8, product 11) and the charge plug-in (12):
 * the server takes the order, and its pay result ends the pay.
 */
@RunWith(RobolectricTestRunner.class)
public class PanelPayTest {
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
	 * submit is the own page's order button; the plug-in has no such page, so it passes null.
	 */
	private void paid(int method, String button, String submit) {
		pay.server.offerPayMethods(method);
		pay.pay(1, 100);
		pay.server.setPaid(pay.server.getLastTransId());
		pay.tap(button);
		if (submit != null) {
			pay.tap(submit);
		}
		pay.press("支付成功", DialogInterface.BUTTON_POSITIVE);
		assertEquals("payok_legalsign", pay.result());
	}

	@Test
	public void wapPaid() {
		paid(2, "银行卡支付", "提交订单");
	}

	@Test
	public void productPaid() {
		paid(11, "手机银行支付", "提交订单");
	}

	@Test
	public void chargePluginPaid() {
		paid(12, "充值插件支付", null);
	}

	@Test
	public void priceQueryNotPaidEndsInErrorAfterTheQueries() {
		pay.server.offerPayMethods(8);
		// The button text includes the discount label as shown; confirming sends an order that is
		// never marked paid.
		pay.pay(1, 100).tap("充值卡支付(9.5折)");
		pay.tap("确认支付");
		pay.press("支付结果查询超时", DialogInterface.BUTTON_NEGATIVE);
		assertEquals("payerror", pay.result());
	}

	@Test
	public void chargePluginNotPaidEndsInErrorAfterTheQueries() {
		pay.server.offerPayMethods(12);
		pay.pay(1, 100).tap("充值插件支付");
		pay.press("支付结果查询超时", DialogInterface.BUTTON_NEGATIVE);
		assertEquals("payerror", pay.result());
	}
}
