package com.fentenix.pay.mobile.iapppaysecservice.utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SecurityCheckTest {
	private final Context context = RuntimeEnvironment.getApplication();

	@Test
	public void aDeviceMustRegisterUntilMarkedAndAgainWhenItsKeysChange() {
		assertFalse(SecurityCheck.isLegal(context));
		SecurityCheck.markLegal(context);
		assertTrue(SecurityCheck.isLegal(context));

		// registered under an older built-in key: register again
		context.getSharedPreferences(SessionStore.FILE, Context.MODE_PRIVATE).edit()
				.putInt("key_seq", DesProxy.currentKeySeq() - 1).commit();
		assertFalse(SecurityCheck.isLegal(context));
	}
}
