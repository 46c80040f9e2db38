/*
 * Wraps one SharedPreferences file chosen at construction. Every setter opens its own editor and
 * commits a single value, and the getters fall back to the caller's default.
 */
package com.fentenix.pay.mobile.iapppaysecservice.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * A named preferences file of the pay SDK. Every write is committed at once, so another
 * PrefStore on the same file (a broadcast receiver, a later page) reads it straight away.
 */
public class PrefStore {
	// The local cache and the server's config map, used when no file is named.
	static final String DEFAULT_FILE = "pay_localfile";

	/**
	 * Fetched once per instance; within the process the platform shares one preferences object for
	 * each file name.
	 */
	private final SharedPreferences prefs;

	public PrefStore(Context context) {
		this(context, DEFAULT_FILE);
	}

	public PrefStore(Context context, String file) {
		prefs = context.getSharedPreferences(file, Context.MODE_PRIVATE);
	}

	public String getString(String key, String defValue) {
		return prefs.getString(key, defValue);
	}

	public void putString(String key, String value) {
		prefs.edit().putString(key, value).commit();
	}

	public int getInt(String key, int defValue) {
		return prefs.getInt(key, defValue);
	}

	public void putInt(String key, int value) {
		prefs.edit().putInt(key, value).commit();
	}

	public boolean getBoolean(String key) {
		// A missing key reads as false, because there is no caller default for booleans.
		return prefs.getBoolean(key, false);
	}

	public void putBoolean(String key, boolean value) {
		prefs.edit().putBoolean(key, value).commit();
	}

	public void clear() {
		// Empties the whole file, not only the keys this class wrote.
		prefs.edit().clear().commit();
	}
}
