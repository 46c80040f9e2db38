/*
 * Holds the cashier account as one process-wide instance whose fields mirror the pay_userinfo
 * preferences file. load overwrites every field from the file, using 0 and "" for absent keys.
 * save writes all four fields back in one commit, so a setter changes nothing on disk until save
 * runs.
 */
package com.fentenix.pay.mobile.iapppaysecservice.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The account shown on the cashier page: whether it has a registered name (lead register flag
 * 1), its name, its balance in fen and its session time. Callers load it, change what they
 * know, and save it.
 */
public final class PreferenceStore {
	static final String FILE = "pay_userinfo";
	private static final String LEAD_REG_FLAG = "lead_reg_flag";
	private static final String BALANCE = "balance";
	private static final String ACCOUNT_NAME = "account_name";
	private static final String SESSION_TIME = "session_time";

	/**
	 * Created lazily by getInstance and kept for the life of the process; it holds no context, so
	 * load and save each take one.
	 */
	private static PreferenceStore instance;

	private int leadRegFlag;
	private int balance;
	private String accountName = "";
	private int sessionTime;

	public static synchronized PreferenceStore getInstance() {
		if (instance == null) {
			instance = new PreferenceStore();
		}
		return instance;
	}

	// Reads the saved values; false when nothing has been saved yet.
	public boolean load(Context context) {
		SharedPreferences prefs = context.getSharedPreferences(FILE, Context.MODE_PRIVATE);
		leadRegFlag = prefs.getInt(LEAD_REG_FLAG, 0);
		balance = prefs.getInt(BALANCE, 0);
		accountName = prefs.getString(ACCOUNT_NAME, "");
		sessionTime = prefs.getInt(SESSION_TIME, 0);
		// The presence of the lead register flag alone decides the result. The fields are reset to
		// their defaults even when it is false, so values from an earlier load do not survive.
		return prefs.contains(LEAD_REG_FLAG);
	}

	public void save(Context context) {
		context.getSharedPreferences(FILE, Context.MODE_PRIVATE).edit()
				.putInt(LEAD_REG_FLAG, leadRegFlag)
				.putInt(BALANCE, balance)
				.putString(ACCOUNT_NAME, accountName)
				.putInt(SESSION_TIME, sessionTime)
				.commit();
	}

	public int getLeadRegFlag() {
		return leadRegFlag;
	}

	public void setLeadRegFlag(int leadRegFlag) {
		this.leadRegFlag = leadRegFlag;
	}

	public int getBalance() {
		return balance;
	}

	public void setBalance(int balance) {
		this.balance = balance;
	}

	public String getAccountName() {
		return accountName;
	}

	public void setAccountName(String accountName) {
		this.accountName = accountName;
	}

	/**
	 * Session time has a setter only; load fills it and save writes it.
	 */
	public void setSessionTime(int sessionTime) {
		this.sessionTime = sessionTime;
	}
}
