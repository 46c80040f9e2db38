package com.fentenix.pay.mobile.iapppaysecservice.utils;

import static org.junit.Assert.*;

import android.app.Activity;

import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TimeCheckerTest {
	private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
	private final Date start = new Date(1_000_000L);

	@Test
	public void aReplyWithinTheTimeOutKeepsTheQueryGoing() {
		TimeChecker checker = new TimeChecker(activity, "charge failed", "10086");
		assertEquals(0, checker.check(start, new Date(start.getTime() + TimeChecker.TIME_OUT)));
		assertEquals(0, checker.check(start, start));
		assertEquals(0, ShadowToast.shownToastCount());
	}

	@Test
	public void aLateReplyEndsTheQueryWithTheOperatorsNotice() {
		Date late = new Date(start.getTime() + TimeChecker.TIME_OUT + 1);
		assertEquals(1, new TimeChecker(activity, "", "").check(start, late));
		assertEquals(0, ShadowToast.shownToastCount());

		assertEquals(1, new TimeChecker(activity, "charge failed", "10086").check(start, late));
		assertEquals("charge failed\n10086", ShadowToast.getTextOfLatestToast());
	}
}
