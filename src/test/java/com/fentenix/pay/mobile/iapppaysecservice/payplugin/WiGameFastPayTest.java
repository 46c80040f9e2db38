/*
 * Pays through WiGame fast pay: the static WiGame.paid flag chooses whether the purchase succeeds,
 * and the server's sync of the order decides between a legal sign and payerror.
 */
package com.fentenix.pay.mobile.iapppaysecservice.payplugin;

import static org.junit.Assert.assertEquals;

import android.content.DialogInterface;

import com.alsatro.fentenix.PayTestSupport;
import com.wiyun.game.WiGame;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** WiGame fast pay (13): the order number, the WiGame purchase, the server's sync. */
@RunWith(RobolectricTestRunner.class)
public class WiGameFastPayTest {
	private PayTestSupport pay;

	@Before
	public void start() throws Exception {
		// The flag is static, so it is reset before each test.
		WiGame.paid = false;
		pay = new PayTestSupport();
		pay.server.offerPayMethods(13);
	}

	@After
	public void stop() {
		pay.stop();
	}

	@Test
	public void boughtAndSyncedEndsWithTheServersSign() {
		WiGame.paid = true;
		pay.pay(1, 100);
		pay.server.setPaid(pay.server.getLastTransId());
		pay.tap("快捷支付支付");
		pay.press("支付成功", DialogInterface.BUTTON_POSITIVE);
		assertEquals("payok_legalsign", pay.result());
	}

	@Test
	public void aFailedPurchaseIsReportedAndTheUserMayLeave() {
		pay.pay(1, 100).tap("快捷支付支付");
		// An unpaid purchase shows the send-failure dialog and leaves the pay open.
		pay.press("短信发送失败", DialogInterface.BUTTON_POSITIVE);
		pay.leave();
		assertEquals("canceled", pay.result());
	}

	@Test
	public void aSyncTheServerRefusesEndsInError() {
		WiGame.paid = true;
		// The purchase succeeds but the order is never marked paid, so the server refuses the sync
		// and the pay ends in payerror.
		pay.pay(1, 100).tap("快捷支付支付");
		pay.press("同步信息失败", DialogInterface.BUTTON_POSITIVE);
		assertEquals("payerror", pay.result());
	}
}
