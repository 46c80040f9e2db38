package com.fentenix.pay.mobile.iapppaysecservice.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * What the device registration and the login leave behind: the key sequence and the client's
 * own key pair from DesProxy's key provider (keyId = its secret keyA, key = its IV keyB), the key pair the server issued
 * (deviceKey, deviceKeyId), and the account id "deviceId|[imsi|]dc". The session request is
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

	private static SessionStore instance;

	private int keySeq;
	private String keyId;
	private String key;
	private String deviceKey;
	private String deviceKeyId;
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
		keyId = prefs.getString(KEY_ID, "");
		key = prefs.getString(KEY, "");
		deviceKey = prefs.getString(DEVICE_KEY, "");
		deviceKeyId = prefs.getString(DEVICE_KEY_ID, "");
		accountId = prefs.getString(ACCOUNT_ID, "");
	}

	public void save(Context context) {
		context.getSharedPreferences(FILE, Context.MODE_PRIVATE).edit()
				.putInt(KEY_SEQ, keySeq)
				.putString(KEY_ID, keyId)
				.putString(KEY, key)
				.putString(DEVICE_KEY, deviceKey)
				.putString(DEVICE_KEY_ID, deviceKeyId)
				.putString(ACCOUNT_ID, accountId)
				.commit();
	}

	// Forgets every value held here; clearSaved does the same for the saved copy.
	public void clear() {
		keySeq = 0;
		keyId = "";
		key = "";
		deviceKey = "";
		deviceKeyId = "";
		accountId = "";
	}

	public void clearSaved(Context context) {
		context.getSharedPreferences(FILE, Context.MODE_PRIVATE).edit().clear().commit();
	}

	public void setKeySeq(int keySeq) {
		this.keySeq = keySeq;
	}

	public void setKeyId(String keyId) {
		this.keyId = keyId;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public void setDeviceKey(String deviceKey) {
		this.deviceKey = deviceKey;
	}

	public void setDeviceKeyId(String deviceKeyId) {
		this.deviceKeyId = deviceKeyId;
	}

	public String getAccountId() {
		return accountId;
	}

	public void setAccountId(String accountId) {
		this.accountId = accountId;
	}

	public String getEncryptKey() {
		return deviceKey;
	}

	public String getEncryptIv() {
		return deviceKeyId;
	}

	public String getSignKey() {
		return keyId;
	}

	public String getSignIv() {
		return key;
	}
}
