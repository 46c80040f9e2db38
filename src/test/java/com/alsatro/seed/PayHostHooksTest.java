/*
 * Starts a real pay through PayTestSupport, then calls Main's activity hooks directly. It checks
 * that back keys, the free-order tip dialog and activity results 599 and 699 reach the pay
 * controller and end in the expected Lua callback.
 */
package com.alsatro.seed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.alsatro.fentenix.PayTestSupport;
import com.alsatro.fentenix.iapppaymain;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The game's activity hands the pay's keys, tip dialog (1001) and card results (599/699) on. */
@RunWith(RobolectricTestRunner.class)
public class PayHostHooksTest {
	private static final KeyEvent BACK = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
	private PayTestSupport pay;

	@Before
	public void start() throws Exception {
		pay = new PayTestSupport();
	}

	@After
	public void stop() {
		pay.stop();
	}

	@Test
	public void backKeyBeforeAnyPayGoesToTheGameAndDuringOneLeavesThePay() {
		// With no pay running, onKeyDown returns false so the game handles the back key itself.
		assertFalse(Main.getActivity().onKeyDown(KeyEvent.KEYCODE_BACK, BACK));
		pay.pay(1, 100);
		// During a pay the key is consumed and brings up the leave dialog.
		assertTrue(Main.getActivity().onKeyDown(KeyEvent.KEYCODE_BACK, BACK));
		pay.press("确定要退出支付吗", DialogInterface.BUTTON_POSITIVE);
		assertEquals("canceled", pay.result());
		// After the pay ends, the back key belongs to the game again.
		assertFalse(Main.getActivity().onKeyDown(KeyEvent.KEYCODE_BACK, BACK));
	}

	@Test
	public void aFreeOrderShowsTheTipDialogWhoseButtonEndsWithTheServersSign() {
		iapppaymain.fentenix_init("10001", "seedgame-app-key-10001", "http://game.example/notify");
		// Price 0 makes this a free order, which leads to the tip dialog rather than the cashier.
		iapppaymain.fentenix_Pay(3, 0, 1, "free1", "test", PayTestSupport.CALLBACK);
		// The tip dialog is recognised by the CheckBox in its view tree.
		pay.waitFor("the tip dialog", () -> ShadowDialog.getLatestDialog() != null
				&& ShadowDialog.getLatestDialog().isShowing() && find(ShadowDialog.getLatestDialog()
						.getWindow().getDecorView(), CheckBox.class) != null);
		View root = ShadowDialog.getLatestDialog().getWindow().getDecorView();
		find(root, CheckBox.class).performClick();
		ViewGroup box = (ViewGroup) find(root, CheckBox.class).getParent();
		box.getChildAt(box.getChildCount() - 1).performClick(); // the button under the box
		assertEquals("payok_legalsign", pay.result());
		// Ticking the box before pressing the button stores true under "tip" in the controller's
		// prefs.
		assertTrue(pay.controller().prefs.getBoolean("tip"));
	}

	@Test
	public void cardResults() {
		pay.pay(1, 100);
		pay.controller().cardChargeAmount = 500;
		// Result 599 with result_code 0 credits the amount set just before, so 500 goes into
		// accountBalance.
		Main.getActivity().onActivityResult(599, Activity.RESULT_OK, new Intent().putExtra("result_code", 0));
		assertEquals(500, pay.controller().accountBalance);
		// Result 699 with result_code 3 shows the failure dialog, and its OK button ends the pay
		// with payerror.
		Main.getActivity().onActivityResult(699, Activity.RESULT_OK, new Intent().putExtra("result_code", 3));
		pay.press("支付失败", DialogInterface.BUTTON_POSITIVE);
		assertEquals("payerror", pay.result());
	}

	/**
	 * A depth-first search that returns the first view of that type, the root included.
	 */
	private static <T extends View> T find(View v, Class<T> type) {
		if (type.isInstance(v)) {
			return type.cast(v);
		}
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			T found = find(((ViewGroup) v).getChildAt(i), type);
			if (found != null) {
				return found;
			}
		}
		return null;
	}
}
