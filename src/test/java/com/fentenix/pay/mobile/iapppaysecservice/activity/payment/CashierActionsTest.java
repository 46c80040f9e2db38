package com.fentenix.pay.mobile.iapppaysecservice.activity.payment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.view.View;

import com.alsatro.fentenix.PayTestSupport;
import com.fentenix.pay.mobile.iapppaysecservice.res2jar.StringResolver;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** P3: the cashier's own actions, then back and leave; the game gets the code of the way out. */
@RunWith(RobolectricTestRunner.class)
public class CashierActionsTest {
	private PayTestSupport pay;

	@Before
	public void start() throws Exception {
		pay = new PayTestSupport();
	}

	@After
	public void stop() {
		pay.stop();
	}

	private View view(String id) {
		return pay.controller().navState.container.findViewById(StringResolver.getId(id));
	}

	@Test
	public void dialVersionReloadAndMoreTypesThenLeaveCancels() {
		pay.pay(1, 100);
		pay.tap("010-12345678");
		assertEquals("tel:010-12345678",
				shadowOf(pay.controller().activity).getNextStartedActivity().getData().toString());
		view("pay_logo").performLongClick();
		pay.press("版本信息", DialogInterface.BUTTON_NEGATIVE);
		PayActivity cashier = pay.controller().navState;
		view("chargeview").performClick();
		pay.waitFor("the cashier priced anew", () -> pay.controller().navState != cashier);
		pay.tap("更多\n支付");
		pay.tap("选择支付方式");
		pay.back();
		pay.back();
		pay.press("确定要退出支付吗", DialogInterface.BUTTON_NEGATIVE);
		pay.leave();
		assertEquals("canceled", pay.result());
	}
}
