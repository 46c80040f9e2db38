package com.wiyun.sdk;

import static java.util.Arrays.asList;
import static org.junit.Assert.*;

import android.app.Activity;

import com.wiyun.common.CommonModule;
import com.wiyun.game.GameModule;
import com.wiyun.sdk.activity.WiGameActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WiGameLauncherTest {
	@Test
	public void bootAndInitializeLoadTheModules() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		WiGameLauncher.initialize(activity, "", "secret", "ch");
		assertEquals(1, ShadowToast.shownToastCount());
		assertNull(WiGameLauncher.commonClass);

		WiGameLauncher.bootInit(activity);
		assertSame(CommonModule.class, WiGameLauncher.commonClass);
		assertSame(GameModule.class, WiGameLauncher.gameClass);
		assertNotNull(WiGameLauncher.setCallbackMapMethod);
		assertSame(WiGameActivity.class, WiGameLauncher.activityMap.get("WiGameActivity"));
		assertFalse(activity.getSharedPreferences(UpdateChecker.PREFS_NAME, 0).contains("lastcheck"));

		WiGameLauncher.initialize(activity, "key", "secret", "ch");
		assertEquals(asList("bootinit", "init key secret"), CommonModule.calls);
		assertEquals(asList("bootinit", "init key secret ch"), GameModule.calls);
		assertTrue(activity.getSharedPreferences(UpdateChecker.PREFS_NAME, 0).contains("lastcheck"));

		WiGameLauncher.setActivity(activity);
		assertSame(activity, CommonModule.activity);
		assertTrue(WiGameLauncher.isNetworkAvailable());
		assertSame(activity, WiGameLauncher.getActivity());
	}

	@Test
	public void aModuleWithoutFilesLoadsFromTheApp() throws Exception {
		SdkConfig config = new SdkConfig("{\"extra\": {\"mainclass\": \"com.wiyun.game.GameModule\"}}");
		ClassLoader loader = config.createClassLoader(RuntimeEnvironment.getApplication(), "extra", getClass().getClassLoader());
		assertSame(GameModule.class, loader.loadClass(config.getModule("extra").mainClass));
	}
}
