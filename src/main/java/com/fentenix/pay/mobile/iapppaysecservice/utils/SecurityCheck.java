/*
 * Compares two integers stored in the key preferences file with the values DesProxy reports now.
 * markLegal stores them after a registration, and isLegal checks them to decide whether a new one
 * is needed.
 */
package com.fentenix.pay.mobile.iapppaysecservice.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Whether this device is registered (device request, cmd 769) under the keys it holds now: registration is
 * recorded with the built-in key seq and the RSA key id, and a change of either calls for a new registration.
 * The record lies in SessionStore's file: clearing the saved keys (re-auth codes 15/102) calls for one too.
 */
public final class SecurityCheck {
	private static final String PREFS = SessionStore.FILE;
	private static final String KEY_SEQ = "key_seq";
	private static final String RSA_KEY_ID = "rsa_key_id";

	private SecurityCheck() {
	}

	public static boolean isLegal(Context context) {
		SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
		// -1 stands for "never recorded", so a fresh or cleared file fails the check unless
		// DesProxy itself reports -1.
		return prefs.getInt(KEY_SEQ, -1) == DesProxy.currentKeySeq()
				&& prefs.getInt(RSA_KEY_ID, -1) == DesProxy.getRsaKeyId();
	}

	/** Records a successful registration. */
	public static void markLegal(Context context) {
		// The "key_seq" entry is the same one SessionStore.save writes to this file, so either
		// class can change what isLegal compares. apply writes in the background, unlike
		// SessionStore's commit.
		context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
				.putInt(KEY_SEQ, DesProxy.currentKeySeq())
				.putInt(RSA_KEY_ID, DesProxy.getRsaKeyId())
				.apply();
	}
}
