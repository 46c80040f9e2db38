package com.fentenix.pay.mobile.iapppaysecservice.utils;

import static org.junit.Assert.*;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Each store hands back, through a new instance or a new load, what it was given before. */
@RunWith(RobolectricTestRunner.class)
public class StoresTest {
	private final Context context = RuntimeEnvironment.getApplication();

	@Test
	public void prefStoreFilesKeepTheirValuesApart() {
		new PrefStore(context).putInt("SMS_SEND_STATUS", 1);
		new PrefStore(context, "pay_tmpkeyfile").putString("user_id", "u1");
		new PrefStore(context, "pay_tmpkeyfile").putBoolean("tip", true);

		PrefStore tmp = new PrefStore(context, "pay_tmpkeyfile");
		assertEquals(1, new PrefStore(context).getInt("SMS_SEND_STATUS", 0));
		assertEquals("u1", tmp.getString("user_id", "0"));
		assertTrue(tmp.getBoolean("tip"));
		assertEquals("0", new PrefStore(context).getString("user_id", "0"));

		tmp.clear();
		assertEquals("0", new PrefStore(context, "pay_tmpkeyfile").getString("user_id", "0"));
		assertEquals(1, new PrefStore(context).getInt("SMS_SEND_STATUS", 0));
	}

	@Test
	public void preferenceStoreLoadsWhatWasSaved() {
		PreferenceStore store = PreferenceStore.getInstance();
		assertFalse(store.load(context));
		store.setLeadRegFlag(1);
		store.setBalance(250);
		store.setAccountName("alice");
		store.save(context);

		store.setBalance(0);
		store.setAccountName("");
		assertTrue(store.load(context));
		assertEquals(1, store.getLeadRegFlag());
		assertEquals(250, store.getBalance());
		assertEquals("alice", store.getAccountName());
	}

	@Test
	public void sessionStoreLoadsWhatWasSavedUntilTheSavedCopyIsCleared() {
		SessionStore store = SessionStore.getInstance();
		store.setKeySeq(3);
		store.setSignKey("client-key");
		store.setSignIv("client-iv");
		store.setEncryptKey("server-key");
		store.setEncryptIv("server-iv");
		store.setAccountId("dev|imsi|dc");
		store.save(context);

		store.clear();
		assertEquals("", store.getAccountId());
		store.load(context);
		assertEquals("dev|imsi|dc", store.getAccountId());
		assertEquals("server-key", store.getEncryptKey());
		assertEquals("server-iv", store.getEncryptIv());
		assertEquals("client-key", store.getSignKey());
		assertEquals("client-iv", store.getSignIv());

		store.clearSaved(context);
		store.load(context);
		assertEquals("", store.getAccountId());
		assertEquals("", store.getEncryptKey());
	}

	@Test
	public void fileCacheKeepsEachNameUntilCleared() {
		assertNull(DeviceInfo.readData(context, "waresinfo"));
		DeviceInfo.saveData("old", "waresinfo", context);
		DeviceInfo.saveData("wares", "waresinfo", context);
		DeviceInfo.saveData("list", "activitylist", context);
		assertEquals("wares", DeviceInfo.readData(context, "waresinfo"));
		assertEquals("list", DeviceInfo.readData(context, "activitylist"));

		DeviceInfo.clearCache(context);
		assertNull(DeviceInfo.readData(context, "waresinfo"));
		assertNull(DeviceInfo.readData(context, "activitylist"));
	}
}
