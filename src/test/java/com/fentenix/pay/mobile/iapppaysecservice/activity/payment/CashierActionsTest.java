/*
 * Works the cashier's controls that do not pay: the service phone, the version dialog, re-pricing,
 * the method list, and in full-screen mode the fee selector and the detail arrows. Each test
 * checks that the way out gives canceled. view finds a control on the current page by resource id
 * name through StringResolver, and text reads a TextView's text. fullScreen must run before pay so
 * the stored choice is there when the cashier starts.
 */
package com.fentenix.pay.mobile.iapppaysecservice.activity.payment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import com.alsatro.fentenix.PayTestSupport;
import com.fentenix.pay.mobile.iapppaysecservice.res2jar.StringResolver;
import com.fentenix.pay.mobile.iapppaysecservice.utils.AmountFormat;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** The cashier's own actions, then back and leave; the game gets the code of the way out. */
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
		// The tap starts an activity whose data is the tel: URI of the same number.
		assertEquals("tel:010-12345678",
				shadowOf(pay.controller().activity).getNextStartedActivity().getData().toString());
		view("pay_logo").performLongClick();
		pay.press("版本信息", DialogInterface.BUTTON_NEGATIVE);
		// The page object is kept so the wait below ends when the charge view has replaced it with
		// a new cashier page.
		PayActivity cashier = pay.controller().navState;
		view("chargeview").performClick();
		pay.waitFor("the cashier priced anew", () -> pay.controller().navState != cashier);
		pay.tap("更多\n支付");
		pay.tap("选择支付方式");
		// Two backs leave the method list and reach the exit question; negative keeps the pay open
		// for leave.
		pay.back();
		pay.back();
		pay.press("确定要退出支付吗", DialogInterface.BUTTON_NEGATIVE);
		pay.leave();
		assertEquals("canceled", pay.result());
	}

	/** The game's stored choice of the full-screen cashier, read by fentenix_init. */
	private static void fullScreen() {
		RuntimeEnvironment.getApplication().getSharedPreferences("mycfg", Context.MODE_PRIVATE).edit()
				.putInt("mykey", 1).commit();
	}

	private String text(String id) {
		return ((TextView) view(id)).getText().toString();
	}

	@Test
	public void fullScreenFeeSelectorPicksTheOtherItemThenLeaveCancels() {
		fullScreen();
		pay.pay(4, 300); // the wares' other pay items: one of a type the cashier skips, then a monthly card of 10 yuan
		View fee = view("sp_fee");
		TextView label = fee.findViewById(android.R.id.text1);
		// Prices are in fen: 300 shows as 3.00元.
		assertEquals("3.00元", label.getText().toString());
		String price = text("ltv_price");
		fee.performClick();
		// Item index 1 is the second entry of the fee dialog's list.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		pay.idle();
		assertEquals("包月金币", label.getText().toString());
		assertNotEquals(price, text("ltv_price"));
		// 1000 fen is the monthly card's 10 yuan, formatted with an empty suffix as the price
		// label shows it.
		assertEquals(AmountFormat.format(1000, ""), text("ltv_price"));
		pay.leave();
		assertEquals("canceled", pay.result());
	}

	@Test
	public void fullScreenDetailArrowsShowAndHideThenLeaveCancels() {
		fullScreen();
		pay.pay(1, 100);
		View details = view("lmain_content_ly");
		// In full screen the details start hidden: the main arrow shows them together with the
		// phone row, and the other arrow hides them again.
		assertEquals(View.GONE, details.getVisibility());
		view("lmain_arrow").performClick();
		assertEquals(View.VISIBLE, details.getVisibility());
		assertEquals(View.VISIBLE, view("lmain_cpphone_ly").getVisibility());
		view("lcp_arrow").performClick();
		assertEquals(View.GONE, details.getVisibility());
		pay.leave();
		assertEquals("canceled", pay.result());
	}
}
