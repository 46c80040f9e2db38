/*
 * Tests a string for null or empty; whitespace-only text counts as not empty.
 */
package com.fentenix.pay.mobile.iapppaysecservice.utils;

public final class StringUtils {

	public static boolean isEmpty(String text) {
		return text == null || text.length() == 0;
	}
}
