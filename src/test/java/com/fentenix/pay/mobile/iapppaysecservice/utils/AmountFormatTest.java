package com.fentenix.pay.mobile.iapppaysecservice.utils;

import static org.junit.Assert.*;

import java.text.SimpleDateFormat;

import org.junit.Test;

public class AmountFormatTest {

	@Test
	public void amountsInFenShowAsYuanWithTwoDecimalsAndTheUnit() {
		assertEquals("8.00元", AmountFormat.format(800, "元"));
		assertEquals("12.34", AmountFormat.format(1234, ""));
		assertEquals("0.05", AmountFormat.format(5, ""));
		assertEquals("0.00", AmountFormat.format(0, ""));
	}

	@Test
	public void timestampIsNowInThePatternTheStatisticsParse() throws Exception {
		long before = System.currentTimeMillis() / 1000 * 1000;
		String now = AmountFormat.nowTimestamp();
		long after = System.currentTimeMillis();
		assertTrue(now, now.matches("\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}:\\d{2}"));
		long parsed = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(now).getTime();
		assertTrue(parsed >= before && parsed <= after);
	}
}
