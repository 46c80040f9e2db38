/*
 * Keeps the device's key material and account id as one process-wide instance backed by the
 * pay_keyfile preferences file. load replaces every field from the file, defaulting to 0 or "",
 * and save commits all six at once, so setters only change memory until save runs. clear resets
 * the fields only and clearSaved empties the file only, so a full reset needs both. SecurityCheck
 * keeps its own entries in the same file, so clearSaved also wipes its registration record.
 */
package com.fentenix.pay.mobile.iapppaysecservice.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * What the device registration and the login leave behind: the key sequence and the client's
 * own key pair from DesProxy's key provider (signKey = its secret keyA, signIv = its IV keyB), the key pair the server issued
 * (encryptKey, encryptIv = its deviceKey, deviceKeyId), and the account id "deviceId|[imsi|]dc". The session request is
 * signed with the client's pair; the session key is wrapped, and the session reply checked, with
 * the server's pair.
 */
public final class SessionStore {
	static final String FILE = "pay_keyfile";
	private static final String KEY_SEQ = "key_seq";
	private static final String KEY_ID = "key_id";
	private static final String KEY = "key";
	private static final String DEVICE_KEY = "device_key";
	private static final String DEVICE_KEY_ID = "device_key_id";
	private static final String ACCOUNT_ID = "account_id";

	/**
	 * Created lazily. Until load runs, the string getters return null rather than saved values.
	 */
	private static SessionStore instance;

	/**
	 * Stored under "key_seq", the same entry that SecurityCheck.markLegal writes.
	 */
	private int keySeq;
	/**
	 * signKey is kept under the "key_id" entry and signIv under "key"; load and save use this same
	 * pairing, so anything else that reads the file must follow it.
	 */
	private String signKey;
	private String signIv;
	private String encryptKey;
	private String encryptIv;
	private String accountId;

	public static synchronized SessionStore getInstance() {
		if (instance == null) {
			instance = new SessionStore();
		}
		return instance;
	}

	public void load(Context context) {
		SharedPreferences prefs = context.getSharedPreferences(FILE, Context.MODE_PRIVATE);
		keySeq = prefs.getInt(KEY_SEQ, 0);
		signKey = prefs.getString(KEY_ID, "");
		signIv = prefs.getString(KEY, "");
		encryptKey = prefs.getString(DEVICE_KEY, "");
		encryptIv = prefs.getString(DEVICE_KEY_ID, "");
		accountId = prefs.getString(ACCOUNT_ID, "");
	}

	public void save(Context context) {
		context.getSharedPreferences(FILE, Context.MODE_PRIVATE).edit()
				.putInt(KEY_SEQ, keySeq)
				.putString(KEY_ID, signKey)
				.putString(KEY, signIv)
				.putString(DEVICE_KEY, encryptKey)
				.putString(DEVICE_KEY_ID, encryptIv)
				.putString(ACCOUNT_ID, accountId)
				.commit();
	}

	// Forgets every value held here; clearSaved does the same for the saved copy.
	public void clear() {
		keySeq = 0;
		signKey = "";
		signIv = "";
		encryptKey = "";
		encryptIv = "";
		accountId = "";
	}

	public void clearSaved(Context context) {
		context.getSharedPreferences(FILE, Context.MODE_PRIVATE).edit().clear().commit();
	}

	public void setKeySeq(int keySeq) {
		this.keySeq = keySeq;
	}

	public void setSignKey(String signKey) {
		this.signKey = signKey;
	}

	public void setSignIv(String signIv) {
		this.signIv = signIv;
	}

	public void setEncryptKey(String encryptKey) {
		this.encryptKey = encryptKey;
	}

	public void setEncryptIv(String encryptIv) {
		this.encryptIv = encryptIv;
	}

	public String getAccountId() {
		return accountId;
	}

	public void setAccountId(String accountId) {
		this.accountId = accountId;
	}

	public String getEncryptKey() {
		return encryptKey;
	}

	public String getEncryptIv() {
		return encryptIv;
	}

	public String getSignKey() {
		return signKey;
	}

	public String getSignIv() {
		return signIv;
	}
}
