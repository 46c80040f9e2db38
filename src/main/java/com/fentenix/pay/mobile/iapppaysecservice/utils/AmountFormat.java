/*
 * Turns fen amounts into two-decimal yuan strings with a unit appended, and stamps the current
 * local time in one fixed pattern.
 */
package com.fentenix.pay.mobile.iapppaysecservice.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Amounts are kept in fen (1/100 yuan) and shown in yuan with two decimals; times are written
 * in the one pattern that the statistics code parses back.
 */
public final class AmountFormat {

	// 800 and "元" give "8.00元".
	public static String format(int amount, String unit) {
		// Dividing by 100.0 keeps the fraction: 5 gives "0.05" and -150 gives "-1.50" before the
		// unit.
		return String.format("%.2f", amount / 100.0) + unit;
	}

	public static String nowTimestamp() {
		// A new formatter per call avoids sharing SimpleDateFormat, which is not thread-safe; the
		// time is in the device's default zone.
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}
}
