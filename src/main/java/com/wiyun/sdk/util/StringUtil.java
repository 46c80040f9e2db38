/*
 * trim removes leading and trailing whitespace, and a null key stays null.
 */
package com.wiyun.sdk.util;

public class StringUtil {

	/**
	 * The app key as given, without surrounding blanks; empty (or null) when there is no key.
	 */
	public static String parseAppKey(String key) {
		return key == null ? null : key.trim();
	}
}
