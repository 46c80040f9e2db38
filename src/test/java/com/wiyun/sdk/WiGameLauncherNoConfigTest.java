package com.wiyun.sdk;

import static org.junit.Assert.*;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.AssetManager;
import android.content.res.Resources;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Its own class: the launcher's state is static, and this start must be the process's first. */
@RunWith(RobolectricTestRunner.class)
public class WiGameLauncherNoConfigTest {
	@Test
	public void anAppWithoutTheConfigFileLoadsNoModule() {
		Context app = new ContextWrapper(RuntimeEnvironment.getApplication()) {
			@Override
			public Context getApplicationContext() {
				return this;
			}

			@Override
			public AssetManager getAssets() {
				return Resources.getSystem().getAssets();
			}
		};
		WiGameLauncher.initialize(app, "key", "secret", "ch");
		assertNull(WiGameLauncher.config);
		assertNull(WiGameLauncher.commonClass);
		assertFalse(WiGameLauncher.isNetworkAvailable());
	}
}
