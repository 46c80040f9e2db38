/*
 * Builds random alphanumeric strings from one shared SecureRandom.
 */
package com.fentenix.pay.mobile.iapppaysecservice.utils;

import java.security.SecureRandom;

public final class RandomUtil {
	private static final String ALPHABET = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
	private static final SecureRandom RANDOM = new SecureRandom();

	private RandomUtil() {
	}

	/** A random string of ASCII letters and digits, between minLength and maxLength long (both included). */
	public static String randomString(int minLength, int maxLength) {
		// nextInt(bound) gives 0 to bound-1, so minLength 8 and maxLength 12 give 8 plus 0..4, a
		// length of 8 to 12. A maxLength below minLength makes the bound zero or less, and nextInt
		// then throws IllegalArgumentException.
		int length = minLength + RANDOM.nextInt(maxLength - minLength + 1);
		StringBuilder sb = new StringBuilder(length);
		for (int i = 0; i < length; i++) {
			// Each character is one of the 62 letters and digits, picked independently.
			sb.append(ALPHABET.charAt(RANDOM.nextInt(ALPHABET.length())));
		}
		return sb.toString();
	}
}
